package app.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ixvelio.app.remove.R

// Variant 0 draws the gradient subscribe button content, any other variant the "Start Editing" row.
class ButtonLambda(private val variant: Int) : (RowScope, Composer, Int) -> Unit {

    /**
     * Two shared instances, since the variant is the only state.
     */
    companion object {
        @JvmField
        val subscribeButtonContent = ButtonLambda(0)

        @JvmField
        val startEditingButtonContent = ButtonLambda(1)
    }

    /**
     * Any variant other than 0 falls through to the Start Editing row.
     */
    override operator fun invoke(scope: RowScope, composer: Composer, flags: Int) {
        when (variant) {
            0 -> {
                // Skips only when nothing changed and the composer allows skipping.
                if ((flags and 0x11) == 0x10 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fillModifier = androidx.compose.foundation.layout.d_2.c
                    // These are the gradient stops behind the subscribe text; the last one is
                    // derived from p1.w_2.d rather than a literal.
                    val gradientColors = listOf(
                        p1.w_2(p1.p0.d(4286054375L)),
                        p1.w_2(p1.p0.d(4280840703L)),
                        p1.w_2(p1.p0.d(4293283839L)),
                        p1.w_2(p1.w_2.b(p1.w_2.d, 0.1f, 14))
                    )
                    val boxModifier = androidx.compose.foundation.a_2.a(fillModifier, fi.b_2.l(gradientColors), null, 6)
                    val boxPolicy = c0.r_2.e(i1.b_2.e, false)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val nodeModifier = com.bumptech.glide.c_2.w(boxModifier, composer)
                    val nodeFactory = h2.k_2.b
                    composer.startReusableNode()
                    // The box node is created when inserting and reused otherwise; the setters
                    // below run in both cases.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    w0.p_2.U(boxPolicy, h2.k_2.f, composer)
                    w0.p_2.U(locals, h2.k_2.e, composer)
                    val setKeyHash = h2.k_2.g
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        r9.a_2.n(keyHash, composer, keyHash, setKeyHash)
                    }
                    w0.p_2.U(nodeModifier, h2.k_2.d, composer)
                    t0.n4.b(
                        bc.n_2.A(R.string.premium_plan_subscribe_button, composer), null, 0L, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, composer.consume(t0.v4_2.a).h, composer, 0, 0,
                        65534
                    )
                    // Closes the box node opened above; each branch opens and closes exactly one
                    // node.
                    composer.endNode()
                }
            }
            else -> {
                if ((flags and 0x11) == 0x10 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val rowPolicy = c0.o1_2.b(c0.k_2.a, i1.b_2.k, composer, 48)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val nodeModifier = com.bumptech.glide.c_2.w(Modifier, composer)
                    val nodeFactory = h2.k_2.b
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    w0.p_2.U(rowPolicy, h2.k_2.f, composer)
                    w0.p_2.U(locals, h2.k_2.e, composer)
                    val setKeyHash = h2.k_2.g
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        r9.a_2.n(keyHash, composer, keyHash, setKeyHash)
                    }
                    w0.p_2.U(nodeModifier, h2.k_2.d, composer)
                    t0.a1_2.a(
                        xb.c_2.y(R.drawable.ic_plus_black_24dp, composer, 6), null, null, p1.w_2.d, composer,
                        3120, 4
                    )
                    // A 12-wide gap between the plus icon and the label.
                    com.bumptech.glide.c_2.c(androidx.compose.foundation.layout.d_2.m(Modifier, 12f), composer)
                    // A literal label, unlike the subscribe text, which is read from resources.
                    t0.n4.b(
                        "Start Editing", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 6, 0, 131070
                    )
                    composer.endNode()
                }
            }
        }
    }
}
