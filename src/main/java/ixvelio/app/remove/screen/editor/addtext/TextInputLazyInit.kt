/*
 * Builds one of several editor objects on demand, chosen by kind, so one Function0 class can serve
 * as several lazy initializers. Kinds 0, 1 and any other value give color palette controllers
 * filled from the view model's colors. Kind 2 gives the editor view model itself.
 */
package ixvelio.app.remove.screen.editor.addtext

import ixvelio.app.remove.screen.editor.addtext.input.TextColorEpoxyController

class TextInputLazyInit(
    private val activity: EditorTextInputActivity,
    private val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any =
        when (kind) {
            0 ->
                TextColorEpoxyController().apply {
                    setColors(activity.getViewModel().getColors())
                    setCallbacks(activity)
                }

            1 ->
                TextColorEpoxyController(true).apply {
                    setColors(activity.getViewModel().getColors())
                    // Callback kind 0 sends picks to stroke color, while the else branch below
                    // uses kind 1 for shadow color.
                    setCallbacks(ColorPickerCallback(activity, 0))
                }

            // Resolves the view model from the activity's dependency-injection scope
            2 ->
                fj.m_2.t(
                    EditorTextInputViewModel::class,
                    activity.getViewModelStore(),
                    activity.getDefaultViewModelCreationExtras(),
                    xb.c_2.m(activity),
                )

            else ->
                TextColorEpoxyController(true).apply {
                    setColors(activity.getViewModel().getColors())
                    setCallbacks(ColorPickerCallback(activity, 1))
                }
        }
}
