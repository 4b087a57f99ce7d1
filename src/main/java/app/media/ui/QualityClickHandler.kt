/*
 * Click callback for a QualitySelectionView that ignores the clicked view: kind 0 selects full HD,
 * and any other kind selects 2K.
 */
package app.media.ui

import android.view.View
import ixvelio.app.remove.screen.video.enhance.view.QualitySelectionView

class QualityClickHandler(
    val view: QualitySelectionView,
    val kind: Int,
) : (View) -> Unit {
    override fun invoke(itemView: View) {
        when (kind) {
            0 -> view.selectAndNotify(QualityLevel.QUALITY_FHD)
            else -> view.selectAndNotify(QualityLevel.QUALITY_2K)
        }
    }
}
