/*
 * Builds the final sky-replaced picture from the view model's state. The edited photo is copied
 * onto a new ARGB_8888 canvas and may be tinted with the average colour in OVERLAY mode. The
 * downloaded sky, composed through the mask, is then drawn on top. Any missing input yields null,
 * and failures other than cancellation are logged and also yield null.
 */
package ixvelio.app.remove.screen.skywizard

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.Log
import kotlin.coroutines.cancellation.CancellationException
import v8.AppContextHolder
import ixvelio.app.remove.IxveLioApplication
import app.tasks.BooleanUtils
import ixvelio.app.remove.screen.skywizard.SkyWizardViewModel.Companion.composeWithOverlay

internal class ComposeSkyBitmap(private val viewModel: SkyWizardViewModel) {
    suspend fun execute(): Bitmap? {
        IxveLioApplication.Companion
        // The saved counter is raised before any of the null checks below, so calls that return
        // null still count.
        val count = BooleanUtils.getInt(AppContextHolder.appContext(), "SAVED_SKY_WIZARD_IMAGE_COUNT") + 1
        BooleanUtils.putInt(AppContextHolder.appContext(), "SAVED_SKY_WIZARD_IMAGE_COUNT", count)
        val state = viewModel.state
        val selectedItem = state.value.selectedItem ?: return null
        val selectedUrl = selectedItem.url ?: return null
        val editBitmap = state.value.editBitmap ?: return null
        val maskBitmap = state.value.maskBitmap ?: return null
        val skyAlpha = state.value.skyAlpha
        val blendColor = state.value.averageColor
        val blendAlpha = state.value.averageColorAlpha
        viewModel.setProgress(null)
        return try {
            val bgBitmap = viewModel.imageProcessor.download(selectedUrl) ?: return null
            // The output takes the edited photo's size, and the overlay below is requested at that
            // same size, so both draw from the origin.
            val outputBitmap = Bitmap.createBitmap(editBitmap.width, editBitmap.height, Bitmap.Config.ARGB_8888)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            val canvas = Canvas(outputBitmap)
            canvas.drawBitmap(editBitmap, 0f, 0f, paint)
            if (blendColor != null) {
                paint.color = blendColor
                // averageColorAlpha is a percentage: the default 50 gives (0.5 × 255).toInt() =
                // 127.
                paint.alpha = ((blendAlpha / 100f) * 255).toInt()
                paint.style = Paint.Style.FILL
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.OVERLAY)
                canvas.drawRect(0f, 0f, outputBitmap.width.toFloat(), outputBitmap.height.toFloat(), paint)
            }
            val overlayBitmap = viewModel.composeWithOverlay(
                bgBitmap,
                maskBitmap,
                skyAlpha,
                outputBitmap.width,
                outputBitmap.height
            )
            canvas.drawBitmap(overlayBitmap, 0f, 0f, null)
            outputBitmap
        } catch (e: Exception) {
            // Cancellation is rethrown so the caller's coroutine stops instead of receiving null.
            if (e is CancellationException) throw e
            Log.e("ComposeSkyBitmap", "Sky composition failed", e)
            null
        }
    }
}
