/*
 * Maps int keys to objects using two parallel arrays kept sorted by key, so every lookup
 * binary-searches the first count slots of keys. Deleting only swaps a value for a shared
 * tombstone and sets garbage. gc later slides the live entries down and clears the flag. The
 * index-based accessors (size, keyAt, valueAt, indexOfKey) compact first, so the positions they
 * work with count live entries only. put and append compact only when the arrays are full and
 * would otherwise have to grow.
 */
package androidx.collection;

public final class SparseArrayMap<E> implements Cloneable{

    /**
     * Set when at least one tombstone lies among the first count slots; only gc clears it.
     */
    public  boolean garbage;
    /**
     * Number of used slots in keys and values, tombstones included until gc runs.
     */
    public  int count;
    private  int[] keys;
    /**
     * Parallel to keys; a slot holding TOMBSTONE marks a deleted entry.
     */
    public  Object[] values;

    @Override
    public final Object clone() {
        return copy();
    }

    /**
     * Compared by identity, and since it is private no caller can store it as a real value.
     */
    private static final Object TOMBSTONE = new Object();

    public SparseArrayMap(int initialCapacity) {
        garbage = false;
        // A zero capacity shares the empty helper arrays instead of allocating, so the first put
        // goes through the growth path.
        if (initialCapacity == 0) {
            this.keys = ContainerHelpers.EMPTY_INTS;
            this.values = ContainerHelpers.EMPTY_OBJECTS;
        } else {
            initialCapacity = ContainerHelpers.idealIntArraySize(initialCapacity);
            this.keys = new int[initialCapacity];
            this.values = new Object[initialCapacity];
        }
    }



    public SparseArrayMap() {
        this(10);
    }

    /**
     * super.clone copies fields shallowly, so both arrays are cloned to keep the copy's put and
     * delete from writing into this map's arrays. The stored values themselves are shared.
     */
    public final SparseArrayMap<E> copy() {
        try {
            //noinspection unchecked
            SparseArrayMap<E> clone = (SparseArrayMap<E>) super.clone();

            clone.keys = keys.clone();
            clone.values = values.clone();

            return clone;
        } catch (CloneNotSupportedException e) {
            // This should never happen. If it does, it is an unrecoverable problem, so propagate
            // as an AssertionError.
            throw new AssertionError(e);
        }
    }

    /**
     * A missing key gives a negative index and a deleted one finds TOMBSTONE; both cases return
     * fallback.
     */
    public final E get(int key, E fallback) {
        int index = ContainerHelpers.binarySearch(this.keys, this.count, key);
        return (E)(index >= 0&&this.values[index] != TOMBSTONE?this.values[index]:fallback);
    }

    /**
     * The key stays in place, so the array stays sorted and a later put of the same key can reuse
     * the slot without shifting.
     */
    public final void delete(int key) {
        int index = ContainerHelpers.binarySearch(this.keys, this.count, key);
        if (index >= 0&&this.values[index] != TOMBSTONE) {
            this.values[index] = TOMBSTONE;
            this.garbage = true;
        }

    }

    /**
     * numDeleted counts the live entries kept so far and is the next write position. Example:
     * values [a, T, b] with count 3 moves b to slot 1, nulls slot 2 and sets count to 2.
     */
    private void gc() {
        int count = this.count;
        int[] keys = this.keys;
        Object[] values = this.values;
        int numDeleted = 0;

        for(int i = 0; i < count; ++i) {
            Object value = values[i];
            if (value != TOMBSTONE) {
                if (i != numDeleted) {
                    keys[numDeleted] = keys[i];
                    values[numDeleted] = value;
                    // Nulling the vacated slot drops the reference; keys past count are left as
                    // they are.
                    values[i] = null;
                }

                ++numDeleted;
            }
        }

        this.garbage = false;
        this.count = numDeleted;
    }

    /**
     * A hit overwrites in place. Otherwise the complemented search result is the insertion point,
     * and a tombstone there is reused because the key still fits the sort order between its
     * neighbours.
     */
    public final void put(int key, E value) {
        int i = ContainerHelpers.binarySearch(this.keys, this.count, key);
        if (i >= 0) {
            this.values[i] = value;
        } else {
            i = ~i;
            if (i < this.count && this.values[i] == TOMBSTONE) {
                this.keys[i] = key;
                this.values[i] = value;
            } else {
                // Compacting is tried before growing. It moves entries, so the insertion point is
                // searched again.
                if (this.garbage&&this.count >= this.keys.length) {
                    gc();
                    i = ~ContainerHelpers.binarySearch(this.keys, this.count, key);
                }

                 // Grows to the size idealIntArraySize gives for count + 1 and copies the whole
                 // old arrays.
                 if (this.count >= this.keys.length) {
                     int n = ContainerHelpers.idealIntArraySize(this.count + 1);
                     int[] nKeys = new int[n];
                     Object[] nValues = new Object[n];
                     System.arraycopy(this.keys, 0, nKeys, 0, this.keys.length);
                     System.arraycopy(this.values, 0, nValues, 0, this.values.length);

                     this.keys = nKeys;
                     this.values = nValues;
                 }

                // Shifts the entries from i up by one to open the slot and keep keys sorted.
                // Example: keys [2, 5, 9] with 7 inserted gives i = 2 and moves 9 to slot 3.
                if (this.count - i != 0) {
                    System.arraycopy(this.keys, i, this.keys, i + 1, this.count - i);
                    System.arraycopy(this.values, i, this.values, i + 1, this.count - i);
                }

                this.keys[i] = key;
                this.values[i] = value;
                ++this.count;
            }
        }

    }

    public final int size() {
        if (this.garbage) {
            gc();
        }

        return this.count;
    }

    /**
     * index is a position among live entries, from 0 to size() - 1, not a key.
     */
    public final int keyAt(int index) {
        if (this.garbage) {
            gc();
        }

        return this.keys[index];
    }

    public final E valueAt(int index) {
        if (this.garbage) {
            gc();
        }

        return (E)this.values[index];
    }

    /**
     * Returns the search result as is, so a missing key yields a negative number.
     */
    public final int indexOfKey(int key) {
        if (this.garbage) {
            gc();
        }

        return ContainerHelpers.binarySearch(this.keys, this.count, key);
    }

    /**
     * Fast path for a key larger than the last stored key: it is written at the end with no search
     * or shift. Any other key goes through put. The last slot's key is compared even when that
     * slot holds a tombstone.
     */
    public final void append(int key, E value) {
        if (this.count != 0&&key <= this.keys[this.count - 1]) {
            this.put(key, value);
        } else {
            if (this.garbage&&this.count >= this.keys.length) {
                gc();
            }

            if (this.count >= this.keys.length) {
                int n = ContainerHelpers.idealIntArraySize(this.count + 1);
                int[] nKeys = new int[n];
                Object[] nValues = new Object[n];
                System.arraycopy(this.keys, 0, nKeys, 0, this.keys.length);
                System.arraycopy(this.values, 0, nValues, 0, this.values.length);

                this.keys = nKeys;
                this.values = nValues;
            }

            this.keys[this.count] = key;
            this.values[this.count] = value;
            ++this.count;
        }

    }

    @Override
    public final String toString() {
        // size() compacts first, so the loop over count sees only live entries and keyAt and
        // valueAt find nothing left to compact.
        if (this.size() <= 0) {
            return "{}";
        } else {
            // 28 characters per entry only sizes the buffer up front.
            StringBuilder buffer = new StringBuilder(this.count * 28);
            buffer.append('{');

            for(int i = 0; i < this.count; ++i) {
                if (i > 0) {
                    buffer.append(", ");
                }

                int key = this.keyAt(i);
                buffer.append(key);
                buffer.append('=');
                E value = this.valueAt(i);
                Object self = this;
                // A value that is this map itself prints as a marker, so toString does not recurse
                // into itself without end.
                if (value != self) {
                    buffer.append(value);
                } else {
                    buffer.append("(this Map)");
                }
            }

            buffer.append('}');
            return buffer.toString();
        }
    }
}
