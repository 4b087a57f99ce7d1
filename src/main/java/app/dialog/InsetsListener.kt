/*
 * Applies window insets to views for one of two owners, chosen by arity. Arity 0 sizes a
 * SaveBarBinding's status bar and sets its content layout's bottom margin. Any other arity pads
 * the bottom of an EditorTextInputActivity's root view. The insets are returned unchanged in both
 * cases.
 */
package app.dialog

import android.view.View
import android.view.WindowInsets
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import ixvelio.app.remove.screen.editor.addtext.EditorTextInputActivity
import app.holder.SaveBarBinding

class InsetsListener(val owner: Any, val arity: Int) :
    View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        when (arity) {
            0 -> {
                // The owner must match the arity, or the cast throws ClassCastException.
                val holder = owner as SaveBarBinding
                val statusBar = holder.statusBar as View
                val layoutParams = statusBar.layoutParams as LinearLayout.LayoutParams
                // A zero top inset keeps the status bar's current height instead of collapsing it
                // to 0.
                if (insets.systemWindowInsetTop != 0) {
                    layoutParams.height = insets.systemWindowInsetTop
                }
                // Setting the layout params again makes the view lay itself out with the new
                // values.
                statusBar.layoutParams = layoutParams

                val contentLayout: View = holder.contentLayout as ConstraintLayout
                val layoutParams2 = contentLayout.layoutParams as LinearLayout.LayoutParams
                // Unlike the top inset, the bottom margin is applied even when the inset is 0.
                layoutParams2.bottomMargin = insets.systemWindowInsetBottom
                contentLayout.layoutParams = layoutParams2
            }

            else -> {
                val activity = owner as EditorTextInputActivity
                val contentView = activity.binding.root
                // Only the bottom padding changes; the other three sides keep their current
                // values.
                contentView.setPadding(
                    contentView.paddingLeft, contentView.paddingTop,
                    contentView.paddingRight, insets.stableInsetBottom
                )
            }
        }

        return insets
    }
}
