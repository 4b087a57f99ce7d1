/*
 * Holds the sky wizard's UI state and starts its work. On creation it launches a wait job, the
 * preview bitmap load, sky region detection and background loading as separate coroutines.
 * undoStack and sam1Stack store applied and undone backgrounds for the click listener's undo and
 * redo. composeWithOverlay blends a background into a new bitmap and erases it where a mask bitmap
 * is opaque.
 */
package ixvelio.app.remove.screen.skywizard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import androidx.lifecycle.viewModelScope
import app.editor.EditorViewModel
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.auth.ConfigRepository
import ixvelio.app.remove.data.PhotoBackground
import ui.DefaultError
import loading.LoadingState
import java.util.Stack

class SkyWizardViewModel(
    imageProcessor: ImageProcessor,
    scope: EditorScope,
    context: Context,
    configRepository: ConfigRepository
) : EditorViewModel(imageProcessor, scope, context, configRepository) {

    override fun getSource(): String = "sky_wizard"

    val state = MutableStateFlow(SkyWizardUiModel())

    val busy = MutableStateFlow(false)

    val undoStack = Stack<PhotoBackground>()
    val sam1Stack = Stack<PhotoBackground>()

    init {
        viewModelScope.launch { SkyWizardWaitJob(this@SkyWizardViewModel).execute() }
        viewModelScope.launch {
            runCatching {
                // Decoding runs on the Default dispatcher; a failure sets hasError and emits an
                // error event instead of a bitmap.
                withContext(Dispatchers.Default) { loadPreviewBitmap() }
            }.onSuccess { bitmap ->
                state.update { it.copy(editBitmap = bitmap) }
            }.onFailure {
                state.update { it.copy(hasError = true) }
                emitErrorEvent(1500, DefaultError)
            }
        }

        viewModelScope.launch { DetectSkyRegions(this@SkyWizardViewModel).execute() }
        viewModelScope.launch { loadBackgrounds(this@SkyWizardViewModel) }
    }

    fun setProgress(value: Int?) {
        // A null value shows progress 0.
        state.update { it.copy(progressLoading = LoadingState(value ?: 0)) }
    }

    companion object {

        fun SkyWizardViewModel.resetEditState() {
            state.update { it.copy(progressLoading = null) }
        }


        fun SkyWizardViewModel.composeWithOverlay(
            bkg: Bitmap,
            overlay: Bitmap,
            alpha: Float,
            width: Int,
            height: Int
        ): Bitmap {
            // The background is scaled to the target size first, so it lines up with the stretched
            // overlay.
            val overlayBmp = imageProcessor.scaleBitmap(bkg, width, height, null)
            val newInpaintResult = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            // Alpha is a percentage: 50 gives 50 / 100 * 255 = 127.5, truncated to 127.
            paint.alpha = (alpha / 100f * 255).toInt()
            val canvas = Canvas(newInpaintResult)
            canvas.drawBitmap(overlayBmp, 0f, 0f, paint)

            paint.alpha = 255
            // DST_OUT clears the drawn background wherever the overlay, stretched to the full
            // size, is opaque, and keeps it where the overlay is transparent.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            canvas.drawBitmap(overlay, null, RectF(0f, 0f, width.toFloat(), height.toFloat()), paint)
            return newInpaintResult
        }
    }
}
