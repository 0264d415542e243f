/*
 * Groups named ingredients under an id and totals their amounts and nutrients. Each total getter
 * maps the ingredient list to one double per ingredient, using the Material getters that scale
 * per-100 values, and then sums these with the Kotlin helper. Equality compares id, name and the
 * list element by element, so it also depends on each ingredient's equals.
 */
package net.britefen.app;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class Recipe {
    /**
     * The constructor stores the given list without copying it, so later changes to that list show
     * up in every total.
     */
    public final List<Material> materials;
    public String name;
    public final long id;

    public Recipe(long id, String name, List<Material> materials) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(materials, "materials");
        this.id = id;
        this.name = name;
        this.materials = materials;
    }

    /**
     * Sums the raw amounts, and an empty list gives 0.0. For example, amounts 40 and 60 give 100.
     */
    public final double getTotalEquivalent() {
        Iterable<Material> items = this.materials;
        // collectionSizeOrDefault sizes the buffer from the list's size, falling back to 10 for an
        // iterable that is not a collection.
        Collection<Double> values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (Material material : items) {
            values.add(material.equivalent);
        }

        return CollectionsKt.sumOfDouble(values);
    }

    /**
     * Example: 250 calories at amount 40 plus 100 calories at amount 60 gives 100 + 60 = 160.
     */
    public final double getTotalCalories() {
        Iterable<Material> items = this.materials;
        Collection<Double> values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (Material material : items) {
            values.add(material.getCalories());
        }

        return CollectionsKt.sumOfDouble(values);
    }

    /**
     * Follows the same pattern as getTotalCalories but for fat. The saturated fat, carbs and salt
     * totals below work the same way.
     */
    public final double getTotalFat() {
        Iterable<Material> items = this.materials;
        Collection<Double> values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (Material material : items) {
            values.add(material.getTotalFat());
        }

        return CollectionsKt.sumOfDouble(values);
    }

    public final double getTotalSaturatedFat() {
        Iterable<Material> items = this.materials;
        Collection<Double> values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (Material material : items) {
            values.add(material.getSaturatedFat());
        }

        return CollectionsKt.sumOfDouble(values);
    }

    public final double getTotalCarbs() {
        Iterable<Material> items = this.materials;
        Collection<Double> values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (Material material : items) {
            values.add(material.getCarbs());
        }

        return CollectionsKt.sumOfDouble(values);
    }

    public final double getTotalSalt() {
        Iterable<Material> items = this.materials;
        Collection<Double> values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (Material material : items) {
            values.add(material.getSalt());
        }

        return CollectionsKt.sumOfDouble(values);
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Recipe) {
                Recipe other = (Recipe)o;
                // List equality depends on order, so the same ingredients in a different order
                // make two recipes unequal.
                if (this.id == other.id && Intrinsics.areEqual(this.name, other.name) && Intrinsics.areEqual(this.materials, other.materials)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        long id = this.id;
        int result = (int)(id ^ id >>> 32) * 31;
        String name = this.name;
        result = (result + (name != null ? name.hashCode() : 0)) * 31;
        List<Material> materials = this.materials;
        return result + (materials != null ? materials.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Recipe(id=" + this.id + ", name=" + this.name + ", materials=" + this.materials + ")";
    }
}
