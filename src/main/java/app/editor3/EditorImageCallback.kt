/*
 * Takes an untyped result and applies it to the editor canvas, either as the whole image or as a
 * new sticker layer centred in the graphic container. The sticker path sizes a square box from the
 * container, fits the sticker and its inner image view to the bitmap's ratio, and records the
 * starting scale.
 */
package app.editor3

import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.work.util.DimensionUtils
import graphicview.StickerView
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.screen.editor.customview.EditorGraphicView

// kind 0 replaces the edited image; any other kind adds the bitmap as a sticker.
class EditorImageCallback(private val activity: MainEditorActivity, private val kind: Int) : (Any) -> Unit {
    /**
     * Both branches cast value to Bitmap, so any other type throws ClassCastException.
     */
    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val bitmap = value as Bitmap
                activity.binding.canvas.setImage(bitmap)
            }
            else -> {
                val sticker = value as Bitmap
                val editorGraphicView = activity.binding.canvas.graphicView
                val stickerView = StickerView(editorGraphicView.getContext())
                // A new sticker fits a third of the shorter side of the picture area.
                val container = editorGraphicView.graphicContainer
                // A 900 by 600 container gives 200; integer division truncates, and a container
                // not yet laid out has size 0, giving a 0-size sticker.
                val maxSize = minOf(container.width, container.height) / 3
                val lp = FrameLayout.LayoutParams(
                    maxSize,
                    maxSize
                )
                lp.gravity = Gravity.CENTER
                stickerView.setLayoutParams(lp)
                // A fresh view id lets the sticker be found again later with findViewById, as
                // DelayedStickerDismiss does.
                stickerView.setId(View.generateViewId())
                editorGraphicView.addGraphic(stickerView)
                stickerView.bitmap = sticker
                stickerView.objectView.setImageBitmap(sticker)
                // A 400-pixel-wide bitmap in a 200 box gives a scale of 0.5.
                stickerView.initialBitmapScale = maxSize.toFloat() / sticker.width
                val objView = stickerView.objectView
                val params = objView.layoutParams
                val marginStart = if (params is ViewGroup.MarginLayoutParams) params.marginStart else 0
                // The outer sticker frame gets the inner view's start margin on both sides, so the
                // object view fitted next still has the full maxSize box; both keep the bitmap's
                // width-to-height ratio.
                DimensionUtils.fitToAspectRatio(
                    stickerView,
                    sticker.width.toFloat() / sticker.height,
                    maxSize + marginStart * 2,
                    maxSize + marginStart * 2,
                    marginStart.toFloat()
                )
                DimensionUtils.fitToAspectRatio(
                    stickerView.objectView,
                    sticker.width.toFloat() / sticker.height,
                    maxSize,
                    maxSize,
                    0f
                )
            }
        }
    }
}
