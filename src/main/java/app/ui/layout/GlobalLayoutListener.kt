package app.ui.layout

import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import app.work.util.DimensionUtils
import ixvelio.app.remove.screen.editor.addtext.EditorTextInputActivity

/**
 * Kind 0 expects an OnDrawListener target and a View host. Any other kind expects a ConstraintLayout
 * target and an EditorTextInputActivity host. A mismatch throws ClassCastException.
 */
class GlobalLayoutListener(
    val target: Any,
    val host: KeyEvent.Callback,
    val kind: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        when (kind) {
            0 -> {
                // Detaches the draw listener from the host view
                val listener = target as ViewTreeObserver.OnDrawListener
                (host as View).getViewTreeObserver().removeOnDrawListener(listener)
            }
            else -> {
                // Grows the bottom spacer to the largest keyboard height seen so far
                val activity = host as EditorTextInputActivity
                val previousHeight = EditorTextInputActivity.extraBottomSpace
                val root = target as ConstraintLayout
                val rect = Rect()
                root.getWindowVisibleDisplayFrame(rect)
                // Root height minus the bottom of the visible frame. For example, 2000 minus 1200
                // gives 800. With the keyboard hidden this is at most the stored value, so nothing
                // changes.
                val keyboardHeight = root.height - rect.bottom
                // The height only grows and is held on the class, so the spacer never shrinks.
                if (keyboardHeight <= EditorTextInputActivity.extraBottomSpace) {
                } else {
                    EditorTextInputActivity.extraBottomSpace = keyboardHeight
                    val bottomSpacer = activity.binding.tabContent
                    val lp = bottomSpacer.layoutParams as ConstraintLayout.LayoutParams
                    // Adds a 16dp margin, for example 800 + 48 at 3x density = 848.
                    lp.height = EditorTextInputActivity.extraBottomSpace + DimensionUtils.dpToPx(16.0f)
                    bottomSpacer.setLayoutParams(lp)
                    // The input container is shown only after a larger height has been measured.
                    activity.binding.textStyleContainer.setVisibility(View.VISIBLE)
                }
            }
        }
    }
}
