/*
 * Defers a call to one of two composable functions with a fixed e1.b_2 and a flags value derived
 * from content. An itemIndex of 0 selects v_2.c, and any other value selects t0.i_2.b.
 */
package androidx.compose.foundation.lazy.layout

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class j1_2(
    @JvmField val composable: e1.b_2,
    @JvmField val content: Int,
    @JvmField val itemIndex: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    init {
        if (itemIndex == 1) {
            // Reading the default forces its holder to initialize.
            t0.i_2.a
            t0.i_2.a
        }
    }

    override fun invoke(p1: Composer, p2: Int) {
        val value = this.content
        when (this.itemIndex) {
            0 -> v_2.c(
                this.composable, p1, w0.p_2.Y(value or 1)
            )

            else -> {
                // As in branch 0, the lowest bit of content is set before w0.p_2.Y is applied, and
                // the p2 argument is never read.
                val changed = w0.p_2.Y(value or 1)
                t0.i_2.a
                t0.i_2.a
                t0.i_2.b(
                    this.composable,
                    p1,
                    changed
                )
            }
        }
    }
}
