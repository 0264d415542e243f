/*
 * Value holder for one category row that PreloadDaoImpl.allCategory builds and ImportTask reads
 * through its category and customerAdded fields; equality, hashing and text form cover all three
 * fields.
 */
package net.britefen.app;

import kotlin.jvm.internal.Intrinsics;

public final class Category {
    private int id;

    String category;

    final boolean customerAdded;

    public Category(int id, String category, boolean customerAdded) {
        // Null names are rejected here, so the null branch in hashCode is reached only if the
        // package-visible field is set to null later.
        Intrinsics.checkNotNullParameter(category, "category");
        this.id = id;
        this.category = category;
        this.customerAdded = customerAdded;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Category) {
                Category that = (Category) other;
                if (this.id == that.id && Intrinsics.areEqual(this.category, that.category) && this.customerAdded == that.customerAdded) {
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
        // Example: id 1, category "a" (hash 97), customerAdded true gives (1 * 31 + 97) * 31 + 1 =
        // 3969.
        int result = this.id;
        String category = this.category;
        result = (result * 31 + (category != null ? category.hashCode() : 0)) * 31;
        int flag = this.customerAdded ? 1 : 0;

        return result + flag;
    }

    @Override
    public final String toString() {
        return "Category(id=" + this.id + ", category=" + this.category + ", customerAdded=" + this.customerAdded + ")";
    }
}
