/*
 * Packs a modifier, an action and changed flags into a (Composer, Int) composable body and
 * dispatches by kind to one of eight helper composables, each receiving the same three values. The
 * incoming p2 is ignored. The stored flags, with the lowest bit set and passed through
 * updateChangedFlags, are forwarded instead.
 */
package app.auth

import android.support.v4.media.session.SessionActions
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.bumptech.glide.ComposeUiUtils
import dimension.DimensionUtils
import runtime.ComposerErrors
import settings.OpenSettingsMessage
import uihelpers.UiComponents
import app.home.util.UiHelpers
import utils.BitmapLayoutUtils
import kotlin.jvm.internal.Lambda

class DispatchComposeLambda private constructor(
    @JvmField val kind: Int,
    @JvmField val modifier: Modifier,
    @JvmField val action: () -> Unit,
    @JvmField val flags: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    /**
     * The two public constructors differ only in whether the modifier or the action comes first,
     * and both take kind last.
     */
    constructor(modifier: Modifier, action: () -> Unit, flags: Int, kind: Int) : this(kind, modifier, action, flags)

    constructor(action: () -> Unit, modifier: Modifier, flags: Int, kind: Int) : this(kind, modifier, action, flags)

    override fun invoke(p1: Composer, p2: Int) {
        // Any kind above 6 falls through to the action button.
        when (this.kind) {
            0 -> BitmapLayoutUtils.actionRow(ComposerErrors.updateChangedFlags(this.flags or 1), this.modifier, this.action, p1)
            1 -> DimensionUtils.actionBox(ComposerErrors.updateChangedFlags(this.flags or 1), this.modifier, this.action, p1)
            2 -> ComposeUiUtils.actionCard(ComposerErrors.updateChangedFlags(this.flags or 1), this.modifier, this.action, p1)
            3 -> ComposeUiUtils.actionItem(ComposerErrors.updateChangedFlags(this.flags or 1), this.modifier, this.action, p1)
            4 -> SessionActions.actionPanel(ComposerErrors.updateChangedFlags(this.flags or 1), this.modifier, this.action, p1)
            5 -> OpenSettingsMessage(ComposerErrors.updateChangedFlags(this.flags or 1), this.modifier, this.action, p1)
            6 -> UiHelpers.drawGradientButton(ComposerErrors.updateChangedFlags(this.flags or 1), this.modifier, this.action, p1)
            else -> UiComponents.actionButton(ComposerErrors.updateChangedFlags(this.flags or 1), this.modifier, this.action, p1)
        }
    }
}
