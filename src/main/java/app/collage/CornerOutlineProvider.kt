package app.collage

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Rounds the corners of a collage cell's content: the outline is the view's bounds with corners
 * of [radius] pixels, and the view clips to it (clipToOutline). The owner calls
 * invalidateOutline after changing [radius].
 */
class CornerOutlineProvider : ViewOutlineProvider() {

    var radius: Float = 0f

    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
