package api

import com.google.gson.JsonObject
import ixvelio.app.remove.data.AIHairResponse
import ixvelio.app.remove.data.BackgroundResponse
import ixvelio.app.remove.melvovan.data.MelvoVanHomeCategoryResponse
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.network.model.AIHairResultResponse
import ixvelio.app.remove.network.model.AnimeResponse
import ixvelio.app.remove.network.model.AnimeStylesResponse
import ixvelio.app.remove.network.model.AnimeVideoResponse
import ixvelio.app.remove.network.model.CountryResponse
import ixvelio.app.remove.network.model.DeviceInfoResponse
import ixvelio.app.remove.network.model.EnhanceImageResponse
import ixvelio.app.remove.network.model.EnhanceVideoTaskResponse
import ixvelio.app.remove.network.model.GaltaVikResponse
import ixvelio.app.remove.network.model.GenerateBackgroundResponse
import ixvelio.app.remove.network.model.PaymentUrlResponse
import ixvelio.app.remove.network.model.NorviTraResponse
import ixvelio.app.remove.network.model.RemoveBackgroundResponse
import ixvelio.app.remove.network.model.RestorationResponse
import ixvelio.app.remove.network.model.RestyleResponse
import ixvelio.app.remove.network.model.RestyleStylesResponse
import ixvelio.app.remove.network.model.RetouchResponse
import ixvelio.app.remove.network.model.SignInRequest
import ixvelio.app.remove.network.model.SkyMaskResponse
import ixvelio.app.remove.network.model.TextDetectionResponse
import ixvelio.app.remove.network.model.UploadedImageResponse
import ixvelio.app.remove.network.model.UserInfo
import ixvelio.app.remove.norvitra.data.ClothItem
import ixvelio.app.remove.norvitra.data.PassportTemplate
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The app's backend, reached through the authorised client at the base_endpoint string resource.
 * Image tools take multipart forms whose parts the callers name ("input_image", "style"...); a
 * null part is left out of the form.
 */
interface ApiService {

    // Config, account and purchases

    /** The config record stored under [key], as the JSON object it was stored as. */
    @GET("api/v1/config/{key}")
    suspend fun getServiceConfig(@Path("key") key: String): Response<JsonObject>

    /** The country the backend places the device in, judged from [language] (a BCP 47 tag). */
    @GET("api/v1/country")
    suspend fun getCountry(@Header("Accept-Language") language: String): Response<CountryResponse>

    /** Signs the Firebase user into the backend and returns their record. */
    @POST("api/v1/users/sign-in")
    suspend fun signIn(@Body request: SignInRequest): Response<UserInfo>

    /** The record of the user with Firebase uid [userId]. */
    @GET("api/v1/users/{user_id}")
    suspend fun getUser(@Path("user_id") userId: String): Response<UserInfo>

    /** The link where the web subscriber changes their payment card. */
    @GET("api/v1/subscriptions/{subscription_id}/update-payment-url")
    suspend fun getUpdatePaymentUrl(
        @Path("subscription_id") subscriptionId: String,
    ): Response<PaymentUrlResponse>

    /**
     * Reports the device a purchase was made on. [signature] is the MD5 of the other values
     * joined by "|", in this order, up to [appVersion].
     */
    @FormUrlEncoded
    @POST("api/v1/devices")
    suspend fun submitDeviceInfo(
        @Field("device_id") deviceId: String,
        @Field("platform") platform: String,
        @Field("product_id") productId: String,
        @Field("country") country: String,
        @Field("init_time") initTime: Long,
        @Field("device_name") deviceName: String,
        @Field("os_version") osVersion: String,
        @Field("app_version") appVersion: String,
        @Field("sandbox") sandbox: Int,
        @Field("signature") signature: String,
    ): Response<DeviceInfoResponse>

    // Image tools

    @Multipart
    @POST("api/enhance/v2")
    suspend fun enhanceImage(
        @Part inputImage: MultipartBody.Part,
        @Part zoomFactor: MultipartBody.Part,
        @Part imageId: MultipartBody.Part?,
        @Part faceModelIds: MultipartBody.Part?,
    ): Response<EnhanceImageResponse>

    /** Places the subject in a background drawn from the style prompt, at x, y in w by h. */
    @Multipart
    @POST("api/background/v1/generate")
    suspend fun generateBackground(
        @Part inputImage: MultipartBody.Part,
        @Part style: MultipartBody.Part,
        @Part x: MultipartBody.Part,
        @Part y: MultipartBody.Part,
        @Part width: MultipartBody.Part,
        @Part height: MultipartBody.Part,
        @Part outWidth: MultipartBody.Part,
        @Part outHeight: MultipartBody.Part,
        @Part inputMask: MultipartBody.Part,
    ): Response<GenerateBackgroundResponse>

    @GET("api/anime/v1/styles")
    suspend fun getAnimeStyles(): Response<AnimeStylesResponse>

    @Multipart
    @POST("api/anime/v1/transform")
    suspend fun transformAnime(
        @Part imageId: MultipartBody.Part?,
        @Part inputImage: MultipartBody.Part?,
        @Part style: MultipartBody.Part,
        @Part runConfig: MultipartBody.Part,
        @Part resultCount: MultipartBody.Part,
    ): Response<AnimeResponse>

    @Multipart
    @POST("api/restyle/v1")
    suspend fun restyle(
        @Part inputImage: MultipartBody.Part?,
        @Part imageId: MultipartBody.Part?,
        @Part style: MultipartBody.Part,
    ): Response<RestyleResponse>

    @GET("api/restyle/v1/styles")
    suspend fun getRestyleStyles(): Response<RestyleStylesResponse>

    @Multipart
    @POST("api/sky/v1/mask")
    suspend fun detectSky(@Part inputImage: MultipartBody.Part): Response<SkyMaskResponse>

    /** The backgrounds of one [type]: "photo" for the background editor, "sky" for the sky wizard. */
    @GET("api/backgrounds/v1")
    suspend fun getBackgrounds(@Query("type") type: String): Response<BackgroundResponse>

    @Multipart
    @POST("api/removebg/v1")
    suspend fun removeBackground(@Part inputImage: MultipartBody.Part): Response<RemoveBackgroundResponse>

    @Multipart
    @POST("api/restoration/v1")
    suspend fun restoreImage(@Part inputImage: MultipartBody.Part): Response<RestorationResponse>

    /** A short video made from a restored photo, both named by the ids the restoration gave. */
    @FormUrlEncoded
    @POST("api/restoration/v1/video")
    suspend fun generateAnimeVideo(
        @Field("image_id") imageId: String,
        @Field("output_image_id") outputImageId: String,
        @Field("prompt") prompt: String?,
    ): Response<AnimeVideoResponse>

    /** The skin analysis of a portrait. */
    @Multipart
    @POST("api/skin/v1")
    suspend fun analyseSkin(@Part inputImage: MultipartBody.Part): Response<GaltaVikResponse>

    /** Smooths the skin of a passport portrait. */
    @Multipart
    @POST("api/retouch/v1")
    suspend fun retouch(
        @Part image: MultipartBody.Part,
        @Part options: MultipartBody.Part?,
    ): Response<RetouchResponse>

    @GET("api/aihair/v1/styles")
    suspend fun getAiHairStyles(): Response<AIHairResponse>

    /** Recolours the hair inside the mask with the colour of the chosen style. */
    @Multipart
    @POST("api/aihair/v1")
    suspend fun applyAiHair(
        @Part inputImage: MultipartBody.Part,
        @Part inputMask: MultipartBody.Part,
        @Part style: MultipartBody.Part,
    ): Response<AIHairResultResponse>

    /** Finds text in the photo of [sessionId], or in [originalPreviewImage] when there is none. */
    @FormUrlEncoded
    @POST("api/text/v1/detect")
    suspend fun detectText(
        @Field("session_id") sessionId: String?,
        @Field("original_preview_image") originalPreviewImage: String?,
    ): Response<TextDetectionResponse>

    /** Finds wires and cables in the photo of [sessionId], or in [originalPreviewImage] when there is none. */
    @FormUrlEncoded
    @POST("api/wire/v1/detect")
    suspend fun detectWires(
        @Field("session_id") sessionId: String?,
        @Field("original_preview_image") originalPreviewImage: String?,
    ): Response<ixvelio.app.remove.network.model.WireDetectionResponse>

    /** Finds the distinct objects in the photo of [sessionId], or in [originalPreviewImage] when there is none. */
    @FormUrlEncoded
    @POST("api/object/v1/scan")
    suspend fun scanObjects(
        @Field("session_id") sessionId: String?,
        @Field("original_preview_image") originalPreviewImage: String?,
    ): Response<ixvelio.app.remove.network.model.ScanObjectResponse>

    /**
     * Erases what [inputMask] and the scanned [objectIds] (comma-separated) select from the photo
     * of [sessionId], or from [inputImage] when there is no session yet.
     */
    @Multipart
    @POST("api/object/v1/erase")
    suspend fun eraseObjects(
        @Part sessionId: MultipartBody.Part?,
        @Part inputImage: MultipartBody.Part?,
        @Part inputMask: MultipartBody.Part?,
        @Part objectIds: MultipartBody.Part?,
    ): Response<ixvelio.app.remove.network.model.EraseObjectResponse>

    /** Cuts the portrait out of its background for a passport photo and finds its face. */
    @Multipart
    @POST("api/passport/v1/removebg")
    suspend fun upload(@Part inputImage: MultipartBody.Part): Response<NorviTraResponse>

    @GET("api/passport/v1/templates")
    suspend fun getPassportTemplates(): Response<List<PassportTemplate>>

    /** The backdrops the passport editor offers behind the portrait. */
    @GET("api/passport/v1/backdrops")
    suspend fun getPassportBackdrops(): Response<List<ClothItem>>

    /** The cloths the passport editor offers over the portrait. */
    @GET("api/passport/v1/clothes")
    suspend fun getPassportClothes(): Response<List<ClothItem>>

    // Templates

    @GET("api/templates/v1/collage")
    suspend fun getCollageTemplates(): Response<List<Template>>

    /** A page of the template categories, each with its templates. */
    @GET("api/templates/v1/categories")
    suspend fun getTemplateCategories(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
    ): Response<MelvoVanHomeCategoryResponse>

    /** The template categories at [url], a categories request with its own page query. */
    @GET
    suspend fun getTemplateCategories(@Url url: String): Response<MelvoVanHomeCategoryResponse>

    /** The template category [categoryId] with all its templates. */
    @GET("api/templates/v1/categories/{category_id}")
    suspend fun getTemplateCategory(@Path("category_id") categoryId: String): Response<MelvoVanHomeCategoryResponse>

    /** Stores [image], a layer of the template [templateId]'s project; the answer's url serves it. */
    @Multipart
    @POST("api/templates/v1/{template_id}/images")
    suspend fun uploadTemplateImage(
        @Path("template_id") templateId: String,
        @Part image: MultipartBody.Part,
    ): Response<UploadedImageResponse>

    /** The graphic shapes listed in the JSON file at [url]. */
    @GET
    suspend fun getGraphics(@Url url: String): Response<List<ImageGraphicShape>>

    // Video enhancement

    /** Creates an enhancement task; the answer carries the signed URL the video goes to. */
    @FormUrlEncoded
    @POST("api/video/v1/tasks")
    suspend fun createEnhanceTask(
        @Field("quality") quality: String,
        @Field("task_id") taskId: String,
    ): Response<EnhanceVideoTaskResponse>

    @GET("api/video/v1/tasks/{task_id}")
    suspend fun getEnhanceTask(@Path("task_id") taskId: String): Response<EnhanceVideoTaskResponse>

    /** Uploads the video to the task's signed [url]. */
    @PUT
    suspend fun uploadVideo(@Url url: String, @Body video: RequestBody): Response<Unit>

    /** The file at [url] (a made video), read as it arrives rather than held in memory. */
    @Streaming
    @GET
    suspend fun downloadFile(@Url url: String): Response<ResponseBody>
}
