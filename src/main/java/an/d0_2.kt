/*
 * Wraps an iterator in one of three modes: mode 0 pairs each element with a running index in c0_2,
 * mode 1 skips the first intRef elements and then yields the rest, and mode 2 yields at most
 * intRef elements, eight when built from dq.u_2. intRef is the counter each mode updates.
 */
package an

import java.util.NoSuchElementException

class d0_2 private constructor(
    val mode: Int,
    val it: Iterator<Any?>,
    var intRef: Int
) : Iterator<Any?> {
    constructor(sequence: dq.c_2) : this(1, sequence.a.iterator(), sequence.b)

    constructor(sequence: dq.u_2) : this(2, sequence.a.iterator(), 8)

    constructor(iterator: Iterator<Any?>) : this(0, iterator, 0)

    override fun hasNext(): Boolean {
        return when (mode) {
            0 -> {
                it.hasNext()
            }

            1 -> {
                // Skipping happens lazily on the first hasNext or next call and stops repeating
                // once intRef reaches zero.
                while (intRef > 0 && it.hasNext()) {
                    it.next()
                    intRef--
                }

                it.hasNext()
            }

            else -> {
                intRef > 0 && it.hasNext()
            }
        }
    }

    override fun next(): Any? {
        return when (mode) {
            0 -> {
                val index = intRef++
                if (index < 0) {
                    s_2.N0()
                    throw NullPointerException()
                }
                val tmp = it.next()
                c0_2(index, tmp)
            }

            1 -> {
                while (intRef > 0 && it.hasNext()) {
                    it.next()
                    intRef--
                }

                return it.next()
            }

            else -> {
                if (intRef == 0) {
                    throw NoSuchElementException()
                }
                intRef--
                it.next()
            }
        }
    }
}
