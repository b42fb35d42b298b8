/*
 * Copies a collection's elements into a given array, or into a new array of the same component
 * type. After the last element, it stores null when the array has spare room. It copes with an
 * iterator that yields fewer or more elements than the reported size.
 */
@file:JvmName("c_2")

package d.g.a

import java.lang.reflect.Array as ReflectArray
import java.util.Arrays

private val a = arrayOfNulls<Any>(0)

fun a(collection: Collection<*>, array: Array<Any?>?) : Array<Any?> {
    if (array == null) throw NullPointerException()
    val size = collection.size
    if (size == 0) {
        if (array.size > 0) array[0] = null
    } else {
        val iter = collection.iterator()
        if (iter.hasNext()) {
            // Reuses the caller's array when it is large enough, and otherwise allocates exactly
            // size slots through reflection.
            var es = if (size <= array.size) {
                array
            } else {
                @Suppress("UNCHECKED_CAST")
                ReflectArray.newInstance(array.javaClass.componentType, size) as Array<Any?>
            }
            var i = 0
            while (true) {
                es[i++] = iter.next()
                if (i >= es.size) {
                    if (!iter.hasNext()) {
                        return es
                    }
                    // grow
                    var newCapacity = i*3+1 ushr 1
                    // Growth is about 1.5x: i = 4 gives (13) ushr 1 = 6. If the arithmetic
                    // overflowed so the result is not above i, the capacity is capped at
                    // 2147483645, or OutOfMemoryError is thrown when i already reached that cap.
                    if (newCapacity <= i) {
                        // integer overflow
                        if (i >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newCapacity = 2147483645
                    }
                    es = Arrays.copyOf(es, newCapacity)
                } else if (!iter.hasNext()) {
                    // The iterator ended early. The caller's array gets a null marker at i, while
                    // an allocated array is trimmed. Example: size 5 with a 2-slot array allocates
                    // 5, and 3 actual elements return a 3-length copy.
                    if (es === array) {
                        array[i] = null
                        return array
                    }
                    return Arrays.copyOf(es, i)
                }
            }
        }
        // Reached when size is positive but the iterator yields nothing, which is then handled
        // like an empty collection.
        if (array.size > 0) {
            array[0] = null
        }
    }
    return array
}
