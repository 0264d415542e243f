/*
 * Copies a collection into an array, either a new one or one the caller passes, and copes with an
 * iterator that yields more or fewer elements than size reported. Both overloads fill a starting
 * array, grow it when the iterator keeps going, and trim or null-mark it when the iterator stops
 * early.
 */
package net.britefen.app

import java.util.Arrays

/**
 * Common helper method.
 * Copies the elements of the collection into a new array.
 */
fun Collection<Any?>.toArray(): Array<Any?> {
    val size = size
    if (size == 0) {
        return EMPTY_ARRAY
    }
    val it = iterator()
    if (!it.hasNext()) {
        return EMPTY_ARRAY
    }
    var result = arrayOfNulls<Any>(size)
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext()) return result
            // Grows by about half: with i = 4 the new size is 13 ushr 1 = 6. If the multiply
            // overflows, newSize is not above i, so the size is capped at Int.MAX_VALUE - 2.
            var newSize = (i * 3 + 1).ushr(1)
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else {
            // The iterator gave fewer elements than size, so only the i copied slots are kept.
            if (!it.hasNext()) return result.copyOf(i)
        }
    }
}

private val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

@Suppress("UNCHECKED_CAST")
fun Collection<Any?>.toArray(array: Array<Any?>?): Array<Any?> {
    if (array == null) throw NullPointerException()
    val size = size
    if (size == 0) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }
    val it = iterator()
    if (!it.hasNext()) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }
    // A caller array that is too small is replaced by a new array of the same runtime component
    // type, sized to the reported size.
    var result: Array<Any?> = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    var i = 0;
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext()) return result
            var newSize = (i * 3 + 1).ushr(1)
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = Arrays.copyOf(result, newSize)
        } else {
            if (!it.hasNext()) {
                // The caller's array was large enough: mark the end with null
                if (result === array) {
                    array[i] = null
                    return array
                }
                return result.copyOf(i)
            }
        }
    }
}
