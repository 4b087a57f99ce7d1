/*
 * Packages a label, an action, a modifier and two integers as a composable body. The constructor
 * used fixes kind: the first renders a text action row and the second a text action.
 */
package app.auth

import actions.TextActions
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import runtime.ComposerErrors
import utils.BitmapLayoutUtils
import kotlin.jvm.internal.Lambda

class ParamComposeLambda private constructor(
    @JvmField val kind: Int,
    @JvmField val text: String,
    @JvmField val action: () -> Unit,
    @JvmField val modifier: Modifier,
    @JvmField val count: Int,
    @JvmField val flags: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    constructor(text: String, count: Int, action: () -> Unit, modifier: Modifier, flags: Int) : this(0, text, action, modifier, count, flags)

    constructor(text: String, action: () -> Unit, modifier: Modifier, count: Int, flags: Int) : this(1, text, action, modifier, count, flags)

    override fun invoke(p1: Composer, p2: Int) {
        // Which value is adjusted depends on kind: kind 0 passes count unchanged and adjusts
        // flags, while the other kind adjusts count and passes flags unchanged.
        if (this.kind != 0) {
            TextActions.textAction(ComposerErrors.updateChangedFlags(this.count or 1), this.flags, this.modifier, this.text, this.action, p1)
        } else {
            BitmapLayoutUtils.textActionRow(this.count, ComposerErrors.updateChangedFlags(this.flags or 1), this.modifier, this.text, this.action, p1)
        }
    }
}
