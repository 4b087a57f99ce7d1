package app.editor.tasks

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import api.ApiService
import app.editor.SubscriptionViewModel
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.norvitra.data.ClothItem
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.norvitra.screen.base.NorviTraLayerTransformInfo
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import network.auth.ConfigRepository
import retrofit2.HttpException
import retrofit2.Response

/**
 * View model of the passport maker's editor (NorviTraEditorActivity): the backdrops and cloths
 * offered, the chosen cloth's bitmaps, the preview of the passport photo, and the export of the
 * photo at the template's size.
 *
 * The fetches, loads and exports themselves are the `*Coroutine.kt` files beside it.
 */
class NorviTraEditorViewModel(
    imageProcessor: ImageProcessor,
    subscriptionRepository: EditorScope,
    context: Context,
    configRepository: ConfigRepository,
) : SubscriptionViewModel(imageProcessor, subscriptionRepository, context, configRepository) {

    /** Fetches the backdrops and cloths from the backend. */
    val repository = PassportAssetRepository(configRepository.apiService)

    @JvmField
    val _templatesFetchState = MutableStateFlow<List<ClothItem>>(emptyList())

    /** The backdrops offered behind the portrait. */
    val templatesFetchState: StateFlow<List<ClothItem>> = _templatesFetchState.asStateFlow()

    @JvmField
    val _clothesFetchState = MutableStateFlow<List<ClothItem>>(emptyList())

    /** The cloths offered over the portrait. */
    val clothesFetchState: StateFlow<List<ClothItem>> = _clothesFetchState.asStateFlow()

    /** The chosen cloth's picture; null when none is chosen. */
    val clothBitmapFlow = MutableStateFlow<Bitmap?>(null)

    /** The cloth shown while the user browses them; null for none. */
    val clothPreviewBitmapFlow = MutableStateFlow<Bitmap?>(null)

    /** The photos of the last preview export. */
    val previewFlow = MutableStateFlow<List<SaveImageResult>>(emptyList())

    /** Every state the user has saved a photo of. */
    val selectedPassports = mutableListOf<EditorState>()

    /** The running backdrop choice; a new choice cancels it. */
    var backdropJob: Job? = null

    /** The running cloth choice; a new choice cancels it. */
    var clothJob: Job? = null

    /** Shows a failed fetch or export as an error dialog. */
    suspend fun handleError(result: CustomResult.Error) = emitErrorResult(result)

    /** Shows the loading dialog, with its title when [showTitle]. */
    fun updateLoadingState(showTitle: Boolean) = setLoading(showTitle)

    /** Hides the loading dialog once a preview export is done. */
    fun onReloadFinished() = finishLoading()

    /**
     * The passport photo of [customization] at the template's full export size: saved to the
     * gallery, or with [isPreview] to the cache for the preview. Empty when the portrait cannot be
     * read or saving fails.
     */
    suspend fun exportImages(
        template: PassportTemplate,
        photoUri: Uri,
        customization: EditorState,
        isPreview: Boolean,
    ): List<SaveImageResult> =
        listOfNotNull(export(template, photoUri, customization, template.exportWidth, template.exportHeight, isPreview))

    /**
     * The passport photo of [customization] at most [maxWidth] by [maxHeight], as free users get
     * it; null when the portrait cannot be read or saving fails.
     */
    suspend fun exportFreeImage(
        template: PassportTemplate,
        photoUri: Uri,
        customization: EditorState,
        maxWidth: Int,
        maxHeight: Int,
        isPreview: Boolean,
    ): SaveImageResult? {
        val scale = minOf(1f, maxWidth.toFloat() / template.exportWidth, maxHeight.toFloat() / template.exportHeight)
        val width = (template.exportWidth * scale).toInt().coerceAtLeast(1)
        val height = (template.exportHeight * scale).toInt().coerceAtLeast(1)
        return export(template, photoUri, customization, width, height, isPreview)
    }

    private suspend fun export(
        template: PassportTemplate,
        photoUri: Uri,
        customization: EditorState,
        width: Int,
        height: Int,
        isPreview: Boolean,
    ): SaveImageResult? {
        val portrait = imageProcessor.loadBitmap(photoUri) ?: return null
        val backdrop = customization.background?.path?.let { imageProcessor.loadBitmap(Uri.parse(it)) }
        val cloth = customization.clothItem?.path?.let { imageProcessor.loadBitmap(Uri.parse(it)) }
        return withContext(Dispatchers.Default) {
            val bitmap = render(width, height, backdrop, portrait, customization.profileTransformInfo, cloth,
                customization.clothTransformInfo)
            if (isPreview) {
                val path = imageProcessor.saveBitmap(bitmap, "passport_${template.id}_preview", Bitmap.CompressFormat.JPEG)
                path?.let { Uri.fromFile(File(it)) }?.let { SaveImageResult(it, it) }
            } else {
                imageProcessor.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, false)
            }
        }
    }

    /**
     * Draws the card as the editor shows it: the backdrop filling it (white without one), then the
     * portrait and the cloth, each fitted to the card and moved as the user moved its view, with
     * the view's offsets scaled from the on-screen width to [width].
     */
    private fun render(
        width: Int,
        height: Int,
        backdrop: Bitmap?,
        portrait: Bitmap,
        portraitTransform: NorviTraLayerTransformInfo,
        cloth: Bitmap?,
        clothTransform: NorviTraLayerTransformInfo,
    ): Bitmap {
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        if (backdrop != null) {
            // Centre-crop: the side that fills the card last decides the scale.
            val scale = maxOf(width.toFloat() / backdrop.width, height.toFloat() / backdrop.height)
            val matrix = Matrix().apply {
                postScale(scale, scale)
                postTranslate((width - backdrop.width * scale) / 2f, (height - backdrop.height * scale) / 2f)
            }
            canvas.drawBitmap(backdrop, matrix, paint)
        } else {
            canvas.drawColor(Color.WHITE)
        }
        canvas.drawBitmap(portrait, layerMatrix(portrait, portraitTransform, width, height), paint)
        if (cloth != null) {
            canvas.drawBitmap(cloth, layerMatrix(cloth, clothTransform, width, height), paint)
        }
        return result
    }

    private fun layerMatrix(bitmap: Bitmap, info: NorviTraLayerTransformInfo, width: Int, height: Int): Matrix {
        val fit = minOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        // The view was info.width pixels wide on screen; its offsets grow with the card.
        val factor = if (info.width > 0) width.toFloat() / info.width else 1f
        val centerX = width / 2f
        val centerY = height / 2f
        return Matrix().apply {
            postScale(fit, fit)
            postTranslate(centerX - bitmap.width * fit / 2f, centerY - bitmap.height * fit / 2f)
            postScale(info.scaleX, info.scaleY, centerX, centerY)
            postRotate(info.rotation, centerX, centerY)
            postTranslate(info.translationX * factor, info.translationY * factor)
        }
    }
}

/**
 * The passport editor's backdrops and cloths from the backend. A failed call throws, so the
 * callers wrap it in safeCall.
 */
class PassportAssetRepository(private val apiService: ApiService) {

    suspend fun fetchTemplates(): List<ClothItem> = bodyOf(apiService.getPassportBackdrops())

    suspend fun fetchClothes(): List<ClothItem> = bodyOf(apiService.getPassportClothes())

    private fun <T> bodyOf(response: Response<T>): T {
        if (!response.isSuccessful) throw HttpException(response)
        return response.body() ?: throw HttpException(response)
    }
}
