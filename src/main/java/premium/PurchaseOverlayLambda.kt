/*
 * Stores the arguments of one of two composable calls, FeatureCard or LimitedDealContent, so the
 * call can be replayed on recomposition. Each secondary constructor sets the mode and packs its
 * call-specific arguments into the untyped first and second fields. invoke casts those fields back
 * and forwards the given composer. The changedFlags argument is ignored, and the saved changed
 * bits are passed on with the lowest bit set.
 */
package premium

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import limiteddeal.LimitedDealContent
import premiumui.FeatureCard
import ixvelio.app.remove.data.LimitedDealConfig

/** Recomposition entry for [FeatureCard] (mode 0) and [LimitedDealContent] (mode 1). */
internal class PurchaseOverlayLambda private constructor(
    val mode: Int, val text: String, val firstValue: Long, val secondValue: Long, val first: Any?,
    val second: Any?, val modifier: Modifier, val changed: Int, val defaults: Int
) : Function2<Composer, Int, Unit> {

    /**
     * Mode 1: first holds the deal config and second the claim callback, matching the casts in the
     * else branch.
     */
    constructor(
        text: String, firstValue: Long, secondValue: Long, config: LimitedDealConfig,
        onClaimClick: Function0<Unit>, modifier: Modifier, changed: Int, defaults: Int
    ) : this(1, text, firstValue, secondValue, config, onClaimClick, modifier, changed, defaults)

    /**
     * Mode 0: first and second hold the two painters, in the order FeatureCard takes them.
     */
    constructor(
        painter: u1.b_2, text: String, firstValue: Long, secondValue: Long,
        modifier: Modifier, secondPainter: u1.b_2, changed: Int, defaults: Int
    ) : this(0, text, firstValue, secondValue, painter, secondPainter, modifier, changed, defaults)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changedFlags: Int) {
        // Any mode other than 0 takes the limited-deal branch, so a mode paired with the wrong
        // fields fails at the casts with ClassCastException.
        when (mode) {
            0 -> FeatureCard(
                first as u1.b_2,
                text, firstValue, secondValue,
                modifier, second as u1.b_2, composer,
                w0.p_2.Y(changed or 1), defaults
            )
            else -> LimitedDealContent(
                text,
                firstValue,
                secondValue,
                first as LimitedDealConfig,
                second as Function0<Unit>,
                modifier,
                composer,
                w0.p_2.Y(changed or 1),
                defaults
            )
        }
    }
}
