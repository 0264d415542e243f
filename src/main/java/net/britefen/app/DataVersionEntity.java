/*
 * Holds one data-version row, which is a required version string and a numeric id, compared by
 * value over both.
 */
package net.britefen.app;

import kotlin.jvm.internal.Intrinsics;

public final class DataVersionEntity {
    String version;
    long id;

    public DataVersionEntity(String version) {
        Intrinsics.checkNotNullParameter(version, "version");
        this.version = version;
        // The constructors leave id at 0.
        this.id = 0L;
    }

    public DataVersionEntity(String version, byte marker) {
        this(version);
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof DataVersionEntity) {
                DataVersionEntity other = (DataVersionEntity) o;
                // The id takes part in equality, so two rows with the same version text but
                // different ids are not equal.
                if (Intrinsics.areEqual(this.version, other.version) && this.id == other.id) {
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
        String version = this.version;
        int result = (version != null ? version.hashCode() : 0) * 31;
        long id = this.id;
        // The long id is folded to an int by xoring its high and low halves; id 0 adds nothing, so
        // the hash is just the version hash times 31.
        return result + (int) (id ^ id >>> 32);
    }

    @Override
    public final String toString() {
        return "RoomDataVersion(version=" + this.version + ", id=" + this.id + ")";
    }
}
