/*
 * Click listener that switches a VideoEnhancerResultSelectionView between player modes: type 0
 * selects ORIGIN, 1 COMPARE, any other type RESULT.
 */
package app.media.ui

import android.view.View
import ixvelio.app.remove.screen.video.enhance.view.VideoEnhancerResultSelectionView

class SelectionClickAction(
    private val view: VideoEnhancerResultSelectionView,
    private val type: Int
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        when (type) {
            0 -> view.setSelection(PlayerMode.ORIGIN)
            1 -> view.setSelection(PlayerMode.COMPARE)
            else -> view.setSelection(PlayerMode.RESULT)
        }
    }
}
