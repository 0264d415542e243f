/*
 * Holds one recipe row, which is a numeric id and a required name, compared by value over both
 * fields.
 */
package net.britefen.app;

import kotlin.jvm.internal.Intrinsics;

public final class RecipeEntity {
    long id;
    String name;

    public RecipeEntity(long id, String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof RecipeEntity) {
                RecipeEntity other = (RecipeEntity) o;
                if (this.id == other.id && Intrinsics.areEqual(this.name, other.name)) {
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
        // The id is folded into an int and multiplied by 31, then the name's hash is added: id 3
        // with name "A" gives 3 * 31 + 65 = 158.
        int result = ((int) (id ^ id >>> 32)) * 31;
        String name = this.name;
        return result + (name != null ? name.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "RoomRecipe(id=" + this.id + ", name=" + this.name + ")";
    }
}
