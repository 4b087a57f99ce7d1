/*
 * Turns a picked image URI into a resized working file for a named service and publishes progress
 * as a StateFlow of PickupImageState. process launches on the main dispatcher and switches to
 * Dispatchers.IO for resolveImageUri. That method picks a maximum dimension per service through
 * resolveMaxDimension and runs ImageProcessor. The state then becomes Success with the picked and
 * output URIs, or PickupImageFailed. While the state is ProcessingPickImage, process ignores new
 * calls and reset leaves the state alone.
 */
package ixvelio.app.remove.screen.picker

import android.graphics.Bitmap
import android.net.Uri
import v8.AppContextHolder
import utils.isPremium
import com.bumptech.glide.f_2
import app.enhance.ImageProcessor
import app.enhance.RemoteConfigManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.AnimeTransformConfig
import ixvelio.app.remove.data.AIHairConfig
import ixvelio.app.remove.data.EditorConfig
import ixvelio.app.remove.data.RestyleConfig
import editor.state.PickupImageFailed
import editor.state.PickupImageIdle
import editor.state.PickupImageState
import editor.state.ProcessingPickImage
import editor.state.Success
import app.util.TextUtils2
import java.io.File
import kotlin.math.max
import kotlin.math.min

class PickupImageHandler(
    private val imageProcessor: ImageProcessor
) : ImagePickerHandler {
    /**
     * Main.immediate lets a launch made on the main thread run at once up to its first suspension,
     * so ProcessingPickImage is set before process returns. SupervisorJob keeps one failed job
     * from cancelling the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val state = MutableStateFlow<PickupImageState>(PickupImageIdle)

    /**
     * Uses EditorConfig.Default when no LOCAL_EDITOR config is returned.
     */
    private fun localEditorMaxBitmapDimension(): Int =
        (TextUtils2.getConfig(
            EditorConfig::class.java,
            "LOCAL_EDITOR"
        ) ?: EditorConfig.Default).maxBitmapDimension

    /**
     * Maps a service name to the largest image side to request. Where a config has free and
     * premium values, isPremium chooses between them. uri is read only for enhance_image, and an
     * unrecognized service gets Int.MAX_VALUE.
     */
    private fun resolveMaxDimension(service: String, uri: Uri): Int = when (service) {
        "remove_object", "remove_wire", "remove_text" -> RemoteConfigManager.getStandardDimension2()
        "hair_ai" -> (TextUtils2.getConfig(
            AIHairConfig::class.java,
            "AI_HAIR_TRANSFORM_CONFIG"
        ) ?: AIHairConfig(2000, 3000)).premiumDimension

        "restoration" -> if (isPremium()) {
            RemoteConfigManager.getRestorationConfig().premiumDimension
        } else RemoteConfigManager.getRestorationConfig().freeDimension

        "anime" -> {
            val d = (TextUtils2.getConfig(
                AnimeTransformConfig::class.java,
                "ANIME_TRANSFORM_CONFIG"
            ) ?: AnimeTransformConfig()).dimension.toInt()
            // A dimension of zero or below falls back to 1280.
            if (d > 0) d else 1280
        }

        "enhance_image" -> {
            // The upload size is the normal target and the max supported size is the ceiling; when
            // the config gives null they default to 1200 and 3000.
            val maxDim = if (isPremium())
                RemoteConfigManager.getEnhanceImageConfig().premiumUploadImageSize ?: 1200
            else
                RemoteConfigManager.getEnhanceImageConfig().standardUploadImageSize ?: 1200
            val maxSupportedDim = if (isPremium())
                RemoteConfigManager.getEnhanceImageConfig().premiumMaxSupportedImageSize ?: 3000
            else
                RemoteConfigManager.getEnhanceImageConfig().standardMaxSupportedImageSize ?: 3000
            val size = f_2.J(
                AppContextHolder.getContext(), uri
            )
            // If no size is returned, the ceiling is used.
            if (size != null) {
                val imageMaxDim = max(size.first, size.second)
                // Example with the defaults: for a 4000x3000 size, 4000 exceeds 3000, so the
                // result is 3000. For 1000x800, min(1000, 1200) gives 1000.
                if (imageMaxDim > maxSupportedDim) maxSupportedDim else min(
                    imageMaxDim,
                    maxDim
                )
            } else maxSupportedDim
        }

        "restyle" -> TextUtils2.getConfig(
            RestyleConfig::class.java,
            "RESTYLE_IMAGE_CONFIG"
        )?.let { if (isPremium()) it.premiumDimension else it.freeDimension }
            ?: RemoteConfigManager.getStandardDimension2()

        "remove_background", "templates" -> if (isPremium()) {
            RemoteConfigManager.getRemoveBgConfig().premiumDimension
        } else RemoteConfigManager.getRemoveBgConfig().freeDimension

        "sky_wizard" -> if (isPremium()) {
            RemoteConfigManager.getSkyWizardConfig().premiumDimension
        } else RemoteConfigManager.getSkyWizardConfig().freeDimension

        "ai_skin" -> if (isPremium()) {
            RemoteConfigManager.getGaltaVikConfig().premiumDimension
        } else RemoteConfigManager.getGaltaVikConfig().freeDimension

        "passport_maker" -> 5500
        "adjust", "add_text", "filters", "crop", "stickers" -> localEditorMaxBitmapDimension()
        else -> Int.MAX_VALUE
    }

    /**
     * Any Exception gives null, which process reports as PickupImageFailed. On success the result
     * is always the file at ImageProcessor.getOutputPath, not a value returned by the processing
     * calls.
     */
    private fun resolveImageUri(sourceUri: Uri, service: String): Uri? = try {
        val dim = resolveMaxDimension(service, sourceUri)
        if (service == "anime" || service == "hair_ai") {
            ImageProcessor.processAiImage(sourceUri, dim, ImageProcessor.getCacheDirectory())
        } else {
            ImageProcessor.processImage(imageProcessor, sourceUri, dim, ImageProcessor.getCacheDirectory())
        }
        // The three removal services also compress the original source URI, not the resized
        // output, to the compressed path as JPEG, with Int.MAX_VALUE as the dimension.
        if (service == "remove_object" || service == "remove_wire" || service == "remove_text") {
            ImageProcessor.compressImage(
                sourceUri,
                Int.MAX_VALUE,
                File(ImageProcessor.getCompressedPath()),
                Bitmap.CompressFormat.JPEG,
                false
            )
        }
        Uri.fromFile(File(ImageProcessor.getOutputPath()))
    } catch (_: Exception) {
        null
    }

    override fun getState(): StateFlow<PickupImageState> = state

    override fun reset() {
        // During processing, reset does nothing, so the pending result is not replaced by Idle.
        if (state.value !is ProcessingPickImage) state.value = PickupImageIdle
    }

    override fun process(uri: Uri, service: String) {
        // A second pick made while one is in progress is dropped; the check runs on the caller's
        // thread, before launching.
        if (state.value is ProcessingPickImage) return
        scope.launch {
            // These services take the picked file without resizing it first.
            if (service == "editor_preview" || service == "enhance_video") {
                // Both URIs are the unchanged pick, and the state never passes through
                // ProcessingPickImage.
                state.value = Success(uri, uri, service)
                return@launch
            }
            state.value = ProcessingPickImage(uri)
            // The file work runs on IO, while the state writes on either side of it stay on the
            // main dispatcher.
            val result = withContext(Dispatchers.IO) { resolveImageUri(uri, service) }
            state.value = if (result != null) Success(uri, result, service) else PickupImageFailed
        }
    }
}
