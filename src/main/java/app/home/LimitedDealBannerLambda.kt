package app.home

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.editor.AssetPickerActions
import app.home.util.CountdownTimer
import ixvelio.app.remove.R

/**
 * Draws a row of a gift icon and a column with the pro label, plus a countdown when the timing
 * values allow it.
 */
class LimitedDealBannerLambda(
    private val startTimeMillis: Long,
    private val durationMillis: Long,
    private val onClick: AssetPickerActions
) : (Composer, Int) -> Unit {

    override operator fun invoke(composer: Composer, flags: Int) {
        // Skips only when nothing changed and the composer allows skipping.
        if ((flags and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Row: gift icon followed by the label column
            val rowModifier = androidx.compose.foundation.layout.d_2.c(
                androidx.compose.foundation.layout.d_2.m(Modifier, 79f),
                32f
            )
            val rowPolicy = c0.o1_2.b(c0.k_2.e, i1.b_2.k, composer, 54)
            val rowKeyHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap
            val rowNodeModifier = com.bumptech.glide.c_2.w(rowModifier, composer)
            val nodeFactory = h2.k_2.b
            // A node is created only while inserting; otherwise the existing one is reused, so the
            // setters below must run in both cases.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = h2.k_2.f
            w0.p_2.U(rowPolicy, setMeasurePolicy, composer)
            val setLocals = h2.k_2.e
            w0.p_2.U(rowLocals, setLocals, composer)
            val setKeyHash = h2.k_2.g
            // The key hash is written only on insert or when it differs from the remembered value.
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                r9.a_2.n(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            val setModifier = h2.k_2.d
            w0.p_2.U(rowNodeModifier, setModifier, composer)

            tq.f_2.a(
                xb.c_2.y(R.drawable.ic_limited_deal_gift, composer, 6), null,
                androidx.compose.foundation.layout.d_2.i(Modifier, 20f), null, null, 0.0f, null, composer, 432, 120
            )

            // Column: plan label and optional countdown
            val columnModifier = androidx.compose.foundation.layout.c_2.k(Modifier, 4f, 0.0f, 0.0f, 0.0f, 14)
            val columnPolicy = c0.y_2.a(c0.k_2.c, i1.b_2.n, composer, 48)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnNodeModifier = com.bumptech.glide.c_2.w(columnModifier, composer)
            // The row node is still open here, so this column becomes its child.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            w0.p_2.U(columnPolicy, setMeasurePolicy, composer)
            w0.p_2.U(columnLocals, setLocals, composer)
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                r9.a_2.n(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            w0.p_2.U(columnNodeModifier, setModifier, composer)

            val label = bc.n_2.A(R.string.premium_plan_label_pro, composer)
            val typographyLocal = t0.v4_2.a
            val labelStyle = q2.j0_2.b(
                composer.consume(typographyLocal).m, 0L, 0L, null, null, 0L, null, 0, 0L, q2.w_2(), null,
                16252927
            )
            val labelWeight = v2.z_2.j
            val textColor = p1.w_2.d
            t0.n4.b(
                label, null, textColor, 0L, null, labelWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                labelStyle, composer, 196992, 0, 65498
            )

            // A group around the optional countdown keeps later slots aligned whether or not the
            // countdown appears.
            composer.startReplaceGroup(1677610965)
            // Both values must be positive; a zero or negative start or duration hides the
            // countdown.
            if (startTimeMillis > 0L && durationMillis > 0L) {
                CountdownTimer(
                    startTimeMillis, durationMillis, null,
                    q2.j0_2.b(
                        composer.consume(typographyLocal).o, 0L, bc.n_2.o(8), null, null, 0L, null, 0, 0L,
                        q2.w_2(), null, 16252925
                    ),
                    textColor, onClick, composer, 24576, 4
                )
            }
            composer.endReplaceGroup()
            // The first endNode closes the column and the second closes the row, mirroring the two
            // startReusableNode calls.
            composer.endNode()
            composer.endNode()
        }
    }
}
