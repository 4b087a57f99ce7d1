package app.remove.ui

import android.view.View
import editorui.AnchorSide

/**
 * Shows and hides a hint that sits on one side of its anchor: it fades in while sliding towards
 * the anchor from [side], and fades out the same way before it is hidden.
 */
class PositionedView(private val view: View, private val side: AnchorSide) {

    /** Shows or hides the view, animated. Hiding an already hidden view does nothing. */
    fun setVisible(visible: Boolean) {
        view.animate().cancel()
        // A hint above its anchor comes down to it; one below comes up.
        val offset = SLIDE_DP * view.resources.displayMetrics.density *
            if (side == AnchorSide.TOP) -1f else 1f
        if (visible) {
            view.alpha = 0f
            view.translationY = offset
            view.visibility = View.VISIBLE
            view.animate().alpha(1f).translationY(0f).setDuration(DURATION_MS).start()
        } else if (view.visibility == View.VISIBLE) {
            view.animate().alpha(0f).translationY(offset).setDuration(DURATION_MS)
                .withEndAction { view.visibility = View.GONE }
                .start()
        }
    }

    private companion object {
        const val SLIDE_DP = 8f
        const val DURATION_MS = 200L
    }
}
