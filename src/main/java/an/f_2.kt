/*
 * Exposes the positions fromIndex until toIndex of another g_2 as a g_2 of its own. The bounds are
 * passed to com.facebook.appevents.j.e together with the parent's size.
 */
package an

import java.util.RandomAccess

class f_2(
    list: g_2,
    fromIndex: Int,
    toIndex: Int
) : g_2(), RandomAccess {
    val list: g_2 = list
    val offset: Int = fromIndex
    val sublistSize: Int

    init {
        com.facebook.appevents.j.e(fromIndex, toIndex, list.b())
        sublistSize = toIndex - fromIndex
    }

    override fun b(): Int = sublistSize

    override fun get(index: Int): Any? {
        val count = sublistSize
        // Indices are checked against this sub-range, not against the parent.
        if (index < 0 || index >= count) {
            throw IndexOutOfBoundsException(h2.e0_2.g(index, count, "index: ", ", size: "))
        }
        return list.get(offset + index)
    }
}
