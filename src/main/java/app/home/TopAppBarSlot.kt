/*
 * Supplies a row slot for a top bar. Users who are not pro get either a gradient button or the
 * deal action button, depending on deal availability. After that, a t0.i3_2.b call is always
 * drawn. Replace groups with distinct keys keep each branch's composition state apart.
 */
package app.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import app.editor.AssetPickerActions
import app.home.util.UiHelpers

class TopAppBarSlot(
    private val isProUser: Boolean,
    private val isLimitedDealAvailable: Boolean,
    private val onBack: () -> Unit,
    private val startCountdownTimeMillis: Long,
    private val limitedDealDurationMillis: Long,
    private val giftBoxColor: Long,
    private val onStartEditing: AssetPickerActions,
    private val onSubscribe: AssetPickerActions
) : (RowScope, Composer, Int) -> Unit {

    override operator fun invoke(
        scope: RowScope,
        composer: Composer,
        flags: Int
    ) {
        // The previous output is kept only when 0x10 is set, 0x01 is clear and the composer is
        // skipping. For example, flags 0x10 can skip, while 0x11 or 0 always recomposes.
        if ((flags and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The outer group wraps the pro check. Each inner branch has its own key, so switching
            // between the deal and no-deal states replaces the earlier branch instead of reusing
            // it.
            composer.startReplaceGroup(1662722341)
            if (!isProUser) {
                if (!isLimitedDealAvailable) {
                    composer.startReplaceGroup(1662722400)
                    UiHelpers.drawGradientButton(0, null, onBack, composer)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(1662722487)
                    UiHelpers.drawActionButton(
                        startCountdownTimeMillis,
                        limitedDealDurationMillis,
                        giftBoxColor,
                        onBack,
                        onStartEditing,
                        null,
                        composer,
                        0
                    )
                    composer.endReplaceGroup()
                }
            }
            // The outer group closes after both branches, so pro users get an empty group here.
            composer.endReplaceGroup()

            val iconColor = p1.w_2.g
            val iconShape = i0.e_2.a
            // This runs for every user, whatever the pro and deal flags, and takes onSubscribe
            // among its arguments.
            t0.i3_2.b(
                0.0f, 24576, 998, iconColor, 0L, null, HomeComposableSingletons.actionIcon, null,
                onSubscribe, iconShape, composer, null, false
            )
        }
    }
}
