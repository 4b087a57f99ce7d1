/*
 * Adapts a no-argument action into a one-argument callback, and `kind` decides how the argument is
 * used. The action runs when a Boolean is true, or runs to return its result as an Offset, or runs
 * after an error or unconditionally, or supplies a graphics layer's alpha.
 */
package app.passport

import androidx.compose.ui.geometry.Offset

class ToggleActionLambda(
    val action: Function0<Any?>,
    val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any = when (this.kind) {
        0 -> {
            if (arg as Boolean) {
                this.action()
            }
            Unit
        }
        1 -> {
            val raw = this.action()
            raw as Offset
        }
        2 -> {
            arg as Throwable
            this.action()
            Unit
        }
        3 -> {
            this.action()
            Unit
        }
        else -> {
            val scope = arg as androidx.compose.ui.graphics.GraphicsLayerScope
            // Any Number works here; for example, 1 or 0.5 becomes alpha 1.0f or 0.5f.
            scope.alpha = (this.action() as Number).toFloat()
            Unit
        }
    }
}
