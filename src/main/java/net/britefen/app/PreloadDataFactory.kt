package net.britefen.app

import java.util.Date

/**
 * Builds preload entities and writes them through the DAO.
 */
class PreloadDataFactory(private val dao: BriteFenDao) : BaseRepository {
    override fun createNutrition(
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
    ): Any {
        return NutritionEntity(name, fat, saturates, sugar, salt, calorie, barcode, customerAdded, brandName, note, lastUsedDate)
    }

    override fun createBrand(name: String, customerAdded: Boolean): Any {
        return BrandEntity(name, customerAdded)
    }

    override fun createCategory(name: String, customerAdded: Boolean): Any {
        return CategoryEntity(name, customerAdded)
    }

    /**
     * Any difference from the stored version, including a missing stored value, counts as changed.
     */
    override fun isVersionChanged(preloadDataVersion: String): Boolean {
        return preloadDataVersion != dao.queryDataVersion()
    }

    override fun saveBrands(brands: List<BrandEntity>) {
        // Spreads the list into the DAO's vararg insert; an empty list inserts nothing.
        dao.insertBrands(*brands.toTypedArray())
    }

    override fun saveCategories(categories: List<CategoryEntity>) {
        dao.insertCategories(*categories.toTypedArray())
    }

    override fun saveNutritions(nutritions: List<NutritionEntity>) {
        dao.insertNutritions(*nutritions.toTypedArray())
    }

    override fun saveDataVersion(dataVersion: String) {
        // Stores the version so that isVersionChanged returns false for it next time.
        dao.insertDataVersion(DataVersionEntity(dataVersion))
    }

}
