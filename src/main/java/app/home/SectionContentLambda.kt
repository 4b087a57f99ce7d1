/*
 * Captures every argument of UiHelpers.drawPremiumBanner, so the banner can be redrawn later by
 * invoking this object with a Composer.
 */
package app.home

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.editor.AssetPickerActions
import app.home.util.UiHelpers

class SectionContentLambda(
    private val isProUser: Boolean,
    private val isLimitedDealAvailable: Boolean,
    private val onDismiss: AssetPickerActions,
    private val startCountdownTimeMillis: Long,
    private val limitedDealDurationMillis: Long,
    private val onBack: () -> Unit,
    private val actions: AssetPickerActions,
    private val onClick: () -> Unit,
    private val discountTextColor: Long,
    private val modifier: Modifier,
    private val flags: Int
) : (Composer, Int) -> Unit {

    override operator fun invoke(
        composer: Composer,
        flags: Int
    ) {
        // The arguments pass in the same order as the constructor fields, so adding or reordering
        // a field means changing both lists together. The composer and w0.p_2.Y applied to the
        // stored flags with bit 0 set come last.
        UiHelpers.drawPremiumBanner(
            isProUser,
            isLimitedDealAvailable,
            onDismiss,
            startCountdownTimeMillis,
            limitedDealDurationMillis,
            onBack,
            actions,
            onClick,
            discountTextColor,
            modifier,
            composer,
            w0.p_2.Y(this.flags or 1)
        )
    }
}
