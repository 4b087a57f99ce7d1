/*
 * Renders the view model's current bitmap through the given layer transform onto a new canvas
 * shaped like the passport template, then saves it as a PNG. If saving yields a URI, it opens the
 * editor screen with that URI and all of this screen's intent extras. When the current value is
 * null, nothing is drawn, saved or opened.
 */
package app.norvitra.tasks

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import app.enhance.ImageProcessor
import app.tasks.BitmapTransformer
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.norvitra.screen.base.NorviTraLayerTransformInfo
import ixvelio.app.remove.norvitra.screen.editor.NorviTraEditorActivity
import ixvelio.app.remove.norvitra.screen.editor.preview.NorviTraEditorPreviewActivity

class PassportPreviewSaveCoroutine(
    private val activity: NorviTraEditorPreviewActivity,
    private val transformInfo: NorviTraLayerTransformInfo,
) {
    fun save() {
        val viewModel = activity.viewModel

        // Throws NullPointerException when the launching intent has no KEY_TEMPLATE extra.
        val template = activity.intent.getParcelableExtra<PassportTemplate>("KEY_TEMPLATE")!!

        val mainLayerBitmap = viewModel.selectedToolFlow.value as Bitmap?

        val newUri = if (mainLayerBitmap != null) {
            // The output keeps the bitmap's width and the template's aspect ratio. For example, a
            // 1200px-wide bitmap with a 600x800 template gives mult 2.0, so the canvas is
            // 1200x1600.
            val mult = mainLayerBitmap.width / template.width.toFloat()
            val newHeight = (template.height * mult).toInt()
            val newWidth = mainLayerBitmap.width.toInt()
            val bitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(bitmap)
            BitmapTransformer.drawTransformed(mainLayerBitmap, canvas, transformInfo)

            ImageProcessor.saveBitmap(
                viewModel.context,
                bitmap,
                null,
                Bitmap.CompressFormat.PNG,
                2
            )
        } else {
            null
        }

        if (newUri != null) {
            val intent = Intent(activity, NorviTraEditorActivity::class.java).apply {
                setDataAndType(newUri, null)
                val extras = activity.intent.extras
                if (extras != null) {
                    putExtras(extras)
                }
            }
            activity.startActivity(intent)
        }

    }
}
