/*
 * Builds brand, category and nutrition entities for preloaded data and writes them through
 * BriteFenDao, together with a data version marker. The single add methods only build entities in
 * memory; nothing reaches the database until the matching list method inserts them.
 * isNewDataVersion and saveDataVersion bracket a load by checking against the stored version and
 * then recording it.
 */
package net.britefen.app

import java.util.Date

class PreloadDataFactory(private val dao: BriteFenDao) : BaseRepository<BrandEntity, CategoryEntity, NutritionEntity> {
    override fun addNutrition(
            name: String,
            fat: Double,
            saturates: Double,
            sugar: Double,
            salt: Double,
            calorie: Double,
            barcode: String?,
            customerAdded: Boolean,
            brandName: String?,
            note: String?,
            lastUsedDate: Date
    ): NutritionEntity {
        // Nothing is stored here; the entity waits for an addNutritions call.
        return NutritionEntity(name, fat, saturates, sugar, salt, calorie, barcode, customerAdded, brandName, note, lastUsedDate)
    }

    override fun addBrand(name: String, customerAdded: Boolean): BrandEntity {
        return BrandEntity(name, customerAdded)
    }

    override fun addCategory(name: String, customerAdded: Boolean): CategoryEntity {
        return CategoryEntity(name, customerAdded)
    }

    override fun isNewDataVersion(preloadDataVersion: String): Boolean {
        // Any inequality counts as new, not just a higher version.
        return preloadDataVersion != dao.getDataVersion()
    }

    override fun addBrands(brands: List<BrandEntity>) {
        // Passes the whole list to the DAO in one call.
        dao.insertBrands(*brands.toTypedArray())
    }

    override fun addCategories(categories: List<CategoryEntity>) {
        dao.insertCategories(*categories.toTypedArray())
    }

    override fun addNutritions(nutritions: List<NutritionEntity>) {
        dao.insertNutritions(*nutritions.toTypedArray())
    }

    override fun saveDataVersion(dataVersion: String) {
        // Stores the version so that isNewDataVersion returns false for it next time.
        dao.insertDataVersion(DataVersionEntity(dataVersion))
    }

}
