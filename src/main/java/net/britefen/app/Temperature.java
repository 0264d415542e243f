/*
 * Holds one immutable reading of a timestamp and a value, with equality and hashing over both
 * fields.
 */
package net.britefen.app;

public final class Temperature {
    public final long timeStamp;
    public final double value;

    public Temperature(long timeStamp, double value) {
        this.timeStamp = timeStamp;
        this.value = value;
    }

    /**
     * Two readings are equal only when both timestamp and value match. Double.compare makes NaN
     * equal to NaN and 0.0 differ from -0.0.
     */
    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Temperature) {
                Temperature other = (Temperature)o;
                if (this.timeStamp == other.timeStamp && Double.compare(this.value, other.value) == 0) {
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
        long timeStamp = this.timeStamp;
        // Folds the high 32 bits of the long into the low ones, as Long.hashCode does, before
        // multiplying by 31.
        int result = (int)(timeStamp ^ timeStamp >>> 32) * 31;
        long bits = Double.doubleToLongBits(this.value);
        return result + (int)(bits ^ bits >>> 32);
    }

    @Override
    public final String toString() {
        return "Temperature(timeStamp=" + this.timeStamp + ", value=" + this.value + ")";
    }
}
