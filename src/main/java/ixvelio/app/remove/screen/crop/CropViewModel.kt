package ixvelio.app.remove.screen.crop

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.buffer.CropPointBuffer
import app.editor.EditorViewModel
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import app.premium.ui.PremiumUiHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import network.auth.ConfigRepository
import java.io.File

internal class CropViewModel(
    imageProcessor: ImageProcessor,
    scope: EditorScope,
    context: Context,
    configRepository: ConfigRepository
) : EditorViewModel(imageProcessor, scope, context, configRepository) {

    val cropPoints = CropPointBuffer(2)

    /**
     * Starts from the ratios PremiumUiHelpers supplies plus the UiState defaults.
     */
    val cropState = MutableStateFlow(
        UiState(cropItems = PremiumUiHelpers.getCropRatios())
    )

    override fun getSource(): String {
        return "crop"
    }

    /**
     * The path is read on first collection and shared afterwards; until it is emitted, collectors
     * see Uri.EMPTY.
     */
    val outputUri = flow {
        emit(Uri.fromFile(File(imageProcessor.outputPath())))
    }.stateIn(viewModelScope, started = SharingStarted.Lazily, initialValue = Uri.EMPTY)

    /** The crop menu's state: the options and the one picked. */
    val uiState: StateFlow<UiState>
        get() = cropState

    /** The image to crop, as [outputUri] gives it; Uri.EMPTY until it is known. */
    val bitmapCacheState: StateFlow<Uri>
        get() = outputUri

    /** Picks [item] in the crop menu; the screen applies its ratio to the crop frame. */
    fun onCropType(item: CropItem) {
        cropState.update { it.copy(selectedItem = item) }
    }

    /** Writes the cropped [bitmap] as a PNG in the temp directory; its file URI, or null on failure. */
    suspend fun saveBitmap(bitmap: Bitmap): Uri? = withContext(Dispatchers.IO) {
        imageProcessor.saveBitmap(bitmap, Bitmap.CompressFormat.PNG)
    }
}
