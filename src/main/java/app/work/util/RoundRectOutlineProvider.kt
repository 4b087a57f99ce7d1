/*
 * Clips a view to a rounded rectangle that covers its current width and height, using one fixed
 * corner radius.
 */
package app.work.util

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

internal class RoundRectOutlineProvider(private val cornerRadius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
    }
}
