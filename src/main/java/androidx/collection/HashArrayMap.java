/*
 * Adds the java.util.Map interface on top of SimpleArrayMap by lazily building one MapCollections
 * adapter whose callbacks read and write this map's size, its interleaved key/value array and its
 * index lookups. The entrySet, keySet and values views are created on first request, cached inside
 * that adapter and reused afterwards, so edits made through any view go straight into this map.
 * putAll grows storage once before it inserts anything.
 */
package androidx.collection;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class HashArrayMap<K, V> extends SimpleArrayMap<K, V> implements Map<K, V> {
    /**
     * Null until a view is first requested; getEntryCollection then creates it and reuses it for
     * the map's lifetime.
     */
    MapCollections<K, V> entryCollection;

    /**
     * Builds the adapter only once, and every callback forwards to this map, so the adapter keeps
     * no copy of the data.
     */
    private MapCollections<K, V> getEntryCollection() {
        if (this.entryCollection == null) {
            this.entryCollection = new MapCollections<K, V>() {
                @Override
                protected final int colGetSize() {
                    return HashArrayMap.this.mSize;
                }

                @Override
                protected final Object colGetEntry(int index, int offset) {
                    // Each entry takes two adjacent slots of mArray, so entry index 2 with offset
                    // 1 reads slot (2 << 1) + 1 = 5.
                    return HashArrayMap.this.mArray[(index << 1) + offset];
                }

                @Override
                protected final int colIndexOfKey(Object key) {
                    return HashArrayMap.this.indexOfKey(key);
                }

                @Override
                protected final int colIndexOfValue(Object value) {
                    return HashArrayMap.this.indexOfValue(value);
                }

                @Override
                protected final Map<K, V> colGetMap() {
                    return HashArrayMap.this;
                }

                @Override
                protected final void colPut(K key, V value) {
                    HashArrayMap.this.put(key, value);
                }

                @Override
                protected final V colSetValue(int offset, V value) {
                    return HashArrayMap.this.setValueAt(offset, value);
                }

                @Override
                protected final void colRemoveAt(int offset) {
                    HashArrayMap.this.removeAt(offset);
                }

                @Override
                protected final void colClear() {
                    HashArrayMap.this.clear();
                }
            };
        }
        return this.entryCollection;
    }

    public HashArrayMap() {
    }

    public HashArrayMap(int i) {
        super(i);
    }

    public HashArrayMap(SimpleArrayMap map) {
        super(map);
    }

    @Override
    public final void putAll(Map<? extends K, ? extends V> map) {
        // Reserves room for the case where no incoming key is already present; when keys repeat,
        // put overwrites them and the final size is below the reserved capacity.
        ensureCapacity(this.mSize + map.size());
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final Set<Map.Entry<K, V>> entrySet() {
        MapCollections<K, V> collections = getEntryCollection();
        // The entry set is kept in the adapter's field, so later calls return the same view
        // object.
        if (collections.mEntrySet == null) {
            collections.mEntrySet = collections.new EntrySet();
        }
        return collections.mEntrySet;
    }

    @Override
    public final Set<K> keySet() {
        return getEntryCollection().getKeySet();
    }

    @Override
    public final Collection<V> values() {
        MapCollections<K, V> collections = getEntryCollection();
        if (collections.mValues == null) {
            collections.mValues = collections.new ValuesCollection();
        }
        return collections.mValues;
    }
}
