/*
 * Holds the arguments of one AnimatedLottie call and replays it with the given composer.
 * changedFlags is ignored, and the saved changed bits are forwarded with the lowest bit set.
 */
package premium

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import premiumui.AnimatedLottie

/** Recomposition entry for [AnimatedLottie]. */
internal class PurchaseSectionLambda(val value: Int, val enabled: Boolean, val onClick: Function0<Unit>, val modifier: Modifier, val selected: Boolean, val changed: Int, val defaults: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        AnimatedLottie(value, enabled, onClick, modifier, selected, composer, w0.p_2.Y(changed or 1), defaults)
    }
}
