package network.auth

import android.app.Application
import android.preference.PreferenceManager
import api.ApiService
import com.google.gson.JsonObject
import ixvelio.app.remove.R
import ixvelio.app.remove.data.AIHairResponse
import ixvelio.app.remove.data.BackgroundResponse
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.network.model.AIHairResultResponse
import ixvelio.app.remove.network.model.AnimeResponse
import ixvelio.app.remove.network.model.AnimeStylesResponse
import ixvelio.app.remove.network.model.AnimeVideoResponse
import ixvelio.app.remove.network.model.CountryResponse
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.EnhanceImageResponse
import ixvelio.app.remove.network.model.EnhanceVideoTaskResponse
import ixvelio.app.remove.network.model.GaltaVikResponse
import ixvelio.app.remove.network.model.GenerateBackgroundResponse
import ixvelio.app.remove.network.model.RemoveBackgroundResponse
import ixvelio.app.remove.network.model.RestorationResponse
import ixvelio.app.remove.network.model.RestyleResponse
import ixvelio.app.remove.network.model.RestyleStylesResponse
import ixvelio.app.remove.network.model.RetouchResponse
import ixvelio.app.remove.network.model.SkyMaskResponse
import ixvelio.app.remove.network.model.TextDetectionResponse
import ixvelio.app.remove.norvitra.data.PassportTemplate
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import java.util.Locale

/**
 * The app's way to the backend: every screen's call goes through here and comes back as a
 * [CustomResult]. Calls that read data fail with the HTTP status as error code; the image and
 * video tools retry a timed-out request once and fail with the app's codes 1400, 1500 and 1600.
 */
@Suppress("DEPRECATION")
class ConfigRepository(
    val application: Application,
    val apiService: ApiService,
) {

    // Config and account

    /** The config record the backend keeps under [key]. */
    suspend fun fetchServiceConfig(key: String): CustomResult<JsonObject> =
        call { apiService.getServiceConfig(key) }

    /**
     * Asks the backend which country the device is in, judged from the device language, and keeps
     * the answer under COUNTRY_CODE, where the purchase report reads it.
     */
    suspend fun fetchCountryCode(): CustomResult<CountryResponse> {
        val result = call { apiService.getCountry(Locale.getDefault().toLanguageTag()) }
        if (result is CustomResult.Success) {
            result.data.countryCode?.takeIf { it.isNotBlank() }?.let { countryCode ->
                PreferenceManager.getDefaultSharedPreferences(application).edit()
                    .putString(KEY_COUNTRY_CODE, countryCode.uppercase(Locale.ROOT))
                    .apply()
            }
        }
        return result
    }

    // Image tools

    /**
     * Enhances the image part by the zoom factor part. [imageId] reuses a picture the server
     * already has; [faceModelIds] picks the face models.
     */
    suspend fun enhanceImage(
        inputImage: MultipartBody.Part,
        zoomFactor: MultipartBody.Part,
        imageId: MultipartBody.Part? = null,
        faceModelIds: MultipartBody.Part? = null,
    ): CustomResult<EnhanceImageResponse> =
        process { apiService.enhanceImage(inputImage, zoomFactor, imageId, faceModelIds) }

    /** The background generator's upscale: [enhanceImage] with an image and a zoom factor only. */
    suspend fun performRequest(
        inputImage: MultipartBody.Part,
        zoomFactor: MultipartBody.Part,
    ): CustomResult<EnhanceImageResponse> = enhanceImage(inputImage, zoomFactor)

    /**
     * Generates a background from the [style] prompt and places the subject, resized to [width]
     * by [height], at [x], [y] of an [outWidth] by [outHeight] canvas; [inputMask] marks the
     * subject.
     */
    suspend fun resizeImage(
        inputImage: MultipartBody.Part,
        style: MultipartBody.Part,
        x: MultipartBody.Part,
        y: MultipartBody.Part,
        width: MultipartBody.Part,
        height: MultipartBody.Part,
        outWidth: MultipartBody.Part,
        outHeight: MultipartBody.Part,
        inputMask: MultipartBody.Part,
    ): CustomResult<GenerateBackgroundResponse> = process {
        apiService.generateBackground(inputImage, style, x, y, width, height, outWidth, outHeight, inputMask)
    }

    /** The anime styles the AI art tool offers. */
    suspend fun fetchAnimeStyles(): CustomResult<AnimeStylesResponse> = call { apiService.getAnimeStyles() }

    /**
     * Applies an anime style. Either [imageId] names a picture the server already has or
     * [inputImage] uploads it.
     */
    suspend fun transformAnime(
        imageId: MultipartBody.Part?,
        inputImage: MultipartBody.Part?,
        style: MultipartBody.Part,
        runConfig: MultipartBody.Part,
        resultCount: MultipartBody.Part,
    ): CustomResult<AnimeResponse> =
        process { apiService.transformAnime(imageId, inputImage, style, runConfig, resultCount) }

    /** Restyles the picture; either [inputImage] or [imageId] is given. */
    suspend fun restyle(
        inputImage: MultipartBody.Part?,
        imageId: MultipartBody.Part?,
        style: MultipartBody.Part,
    ): CustomResult<RestyleResponse> = process { apiService.restyle(inputImage, imageId, style) }

    /** The styles the restyle tool offers. */
    suspend fun getRestyleEffects(): CustomResult<RestyleStylesResponse> =
        call { apiService.getRestyleStyles() }

    /** Finds the sky in the picture. */
    suspend fun submitSkyMask(inputImage: MultipartBody.Part): CustomResult<SkyMaskResponse> =
        process { apiService.detectSky(inputImage) }

    /** The skies the sky wizard offers. */
    suspend fun getBackgrounds(): CustomResult<BackgroundResponse> =
        call { apiService.getBackgrounds(BACKGROUND_TYPE_SKY) }

    /** The photo backgrounds the background editor offers. */
    suspend fun fetchBackgrounds(): CustomResult<BackgroundResponse> =
        call { apiService.getBackgrounds(BACKGROUND_TYPE_PHOTO) }

    /** Cuts the subject out of its background. */
    suspend fun removeBackground(inputImage: MultipartBody.Part): CustomResult<RemoveBackgroundResponse> =
        process { apiService.removeBackground(inputImage) }

    /** Restores an old photo. */
    suspend fun restoreImage(inputImage: MultipartBody.Part): CustomResult<RestorationResponse> =
        process { apiService.restoreImage(inputImage) }

    /** Makes a short video from a restored photo, named by the ids [restoreImage] gave. */
    suspend fun generateAnimeVideo(
        imageId: String,
        outputImageId: String,
        prompt: String?,
    ): CustomResult<AnimeVideoResponse> =
        process { apiService.generateAnimeVideo(imageId, outputImageId, prompt) }

    /** Analyses the skin of a portrait for the skin tool. */
    suspend fun upload(inputImage: MultipartBody.Part): CustomResult<GaltaVikResponse> =
        process { apiService.analyseSkin(inputImage) }

    /** Retouches a passport portrait; [options] may tune it. */
    suspend fun uploadImage(
        image: MultipartBody.Part,
        options: MultipartBody.Part?,
    ): CustomResult<RetouchResponse> = process { apiService.retouch(image, options) }

    /** The hair styles the AI hair tool offers. */
    suspend fun fetchAiHairStyles(): CustomResult<AIHairResponse> = call { apiService.getAiHairStyles() }

    /** Recolours the hair that [mask] marks in [source] in the chosen [options] style. */
    suspend fun requestAiHair(
        source: MultipartBody.Part,
        mask: MultipartBody.Part,
        options: MultipartBody.Part,
    ): CustomResult<AIHairResultResponse> = process { apiService.applyAiHair(source, mask, options) }

    /**
     * Finds text in the picture of [sessionId], or in [originalPreviewImage] (base64) when there
     * is no session yet.
     */
    suspend fun detectText(
        sessionId: String?,
        originalPreviewImage: String?,
    ): CustomResult<TextDetectionResponse> =
        process { apiService.detectText(sessionId, originalPreviewImage) }

    /**
     * Finds the wires in the picture of [sessionId], or in [originalPreviewImage] (base64) when
     * there is no session yet.
     */
    suspend fun detectWires(
        sessionId: String?,
        originalPreviewImage: String?,
    ): CustomResult<ixvelio.app.remove.network.model.WireDetectionResponse> =
        process { apiService.detectWires(sessionId, originalPreviewImage) }

    /**
     * Finds the objects in the picture of [sessionId], or in [originalPreviewImage] (base64) when
     * there is no session yet.
     */
    suspend fun scanObjects(
        sessionId: String?,
        originalPreviewImage: String?,
    ): CustomResult<ixvelio.app.remove.network.model.ScanObjectResponse> =
        process { apiService.scanObjects(sessionId, originalPreviewImage) }

    /** Erases what [inputMask] and [objectIds] select from the photo of [sessionId] or [inputImage]. */
    suspend fun eraseObjects(
        sessionId: MultipartBody.Part?,
        inputImage: MultipartBody.Part?,
        inputMask: MultipartBody.Part?,
        objectIds: MultipartBody.Part?,
    ): CustomResult<ixvelio.app.remove.network.model.EraseObjectResponse> =
        process { apiService.eraseObjects(sessionId, inputImage, inputMask, objectIds) }

    /** The passport photo formats the backend offers. */
    suspend fun fetchPassportTemplates(): CustomResult<List<PassportTemplate>> =
        call { apiService.getPassportTemplates() }

    // Video enhancement

    /** Creates the enhancement task [taskId] at [quality]; the answer says where to upload. */
    suspend fun requestEnhance(quality: String, taskId: String): CustomResult<EnhanceVideoTaskResponse> =
        process { apiService.createEnhanceTask(quality, taskId) }

    /** The current state of the enhancement task [taskId]. */
    suspend fun fetchTask(taskId: String): CustomResult<EnhanceVideoTaskResponse> =
        call { apiService.getEnhanceTask(taskId) }

    // Templates and graphics

    /** The collage templates. */
    suspend fun load(): CustomResult<List<Template>> = call { apiService.getCollageTemplates() }

    /** The graphic shapes listed in the JSON file at [url]. */
    suspend fun load(url: String): CustomResult<List<ImageGraphicShape>> = call { apiService.getGraphics(url) }

    /** The graphic shapes of the backend's own graphics file. */
    suspend fun fetchConfig(): CustomResult<List<ImageGraphicShape>> =
        load(url = application.getString(R.string.base_endpoint) + GRAPHICS_PATH)

    /** The insert-layer sheet's collection: the shapes of the backend's graphics file. */
    suspend fun fetchCollections(): CustomResult<List<ImageGraphicShape>> = fetchConfig()

    /** The video at [url], streamed; the caller writes the body out and closes it. */
    suspend fun downloadVideo(url: String): Response<ResponseBody> = apiService.downloadFile(url)

    // A data call: HTTP errors keep their status as the error code
    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> call(block: suspend () -> Response<T>): CustomResult<T> =
        callApi(block) as CustomResult<T>

    // A processing call: one retry on timeout, errors as the app's 1400/1500/1600 codes
    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> process(block: suspend () -> Response<T>): CustomResult<T> =
        retryingApiCall(block) as CustomResult<T>

    companion object {
        /** Where the device's country code is kept, in the app's default preferences. */
        const val KEY_COUNTRY_CODE = "COUNTRY_CODE"

        private const val BACKGROUND_TYPE_PHOTO = "photo"
        private const val BACKGROUND_TYPE_SKY = "sky"

        /** The graphics file, under the base endpoint. */
        const val GRAPHICS_PATH = "magiccut/templates/jsons/graphics.json"
    }
}
