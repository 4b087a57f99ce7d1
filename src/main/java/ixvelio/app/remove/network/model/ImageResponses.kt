package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName
import ixvelio.app.remove.data.AnimeEffect

/**
 * The enhancer's answer. [outputImages] hold the enhanced picture as base64 PNG; [additionalFaces]
 * are the faces it found, which can be enhanced again on their own. A non-empty [error] means the
 * server took the image but could not enhance it.
 */
data class EnhanceImageResponse(
    @SerializedName("output_images")
    val outputImages: List<String?>? = null,
    @SerializedName("additional_faces")
    val additionalFaces: List<AdditionalFace>? = null,
    @SerializedName("num_of_models")
    val numOfModels: Int? = null,
    @SerializedName("error")
    val error: String? = null,
)

/**
 * One face the enhancer found. [box] is left, top, width and height in pixels of the input image;
 * [faces] hold that face enhanced by each model, as base64 PNG.
 */
data class AdditionalFace(
    @SerializedName("face_id")
    val faceId: Int? = null,
    @SerializedName("box")
    val box: List<Int?>? = null,
    @SerializedName("faces")
    val faces: List<String>? = null,
)

/** A generated background with the subject placed in it, as base64 PNG. */
data class GenerateBackgroundResponse(
    @SerializedName("output_image")
    val outputImage: String? = null,
)

/**
 * The anime effect's answer. [imageId] names the uploaded picture on the server, so a later style
 * can be applied without sending it again; [outputImage] is the URL of the result.
 */
data class AnimeResponse(
    @SerializedName("image_id")
    val imageId: String? = null,
    @SerializedName("output_image")
    val outputImage: String? = null,
)

/** The anime styles, in the order the backend lists them; each names its category. */
data class AnimeStylesResponse(
    @SerializedName("styles")
    val styles: List<AnimeEffect> = emptyList(),
)

/** The restyle answer, shaped like [AnimeResponse]: the server's image id and the result URL. */
data class RestyleResponse(
    @SerializedName("image_id")
    val imageId: String? = null,
    @SerializedName("output_image")
    val outputImage: String? = null,
)

/** The names of the styles the restyle tool offers. */
data class RestyleStylesResponse(
    @SerializedName("styles")
    val styles: List<String>? = null,
)

/** The sky found in a photo: URL of a mask that is white where the sky is. */
data class SkyMaskResponse(
    @SerializedName("output_image")
    val outputImage: String? = null,
)

/**
 * The subject cut out of its background: [outputImage] is a base64 PNG as large as the input,
 * transparent outside the subject; [box] is the subject's left, top, right and bottom edge.
 */
data class RemoveBackgroundResponse(
    @SerializedName("output_image")
    val outputImage: String? = null,
    @SerializedName("box")
    val box: List<Int>? = null,
    @SerializedName("object")
    val obj: String? = null,
)

/**
 * A portrait cut out for a passport photo: [outputImage] is a base64 PNG as large as the input,
 * transparent outside the subject; [middleTop] and [middleBottom] are the x, y of the middle of
 * the face's top (the top of the head) and bottom (the chin), absent when no face was found.
 */
data class NorviTraResponse(
    @SerializedName("output_image")
    val outputImage: String? = null,
    @SerializedName("middle_top")
    val middleTop: List<Float>? = null,
    @SerializedName("middle_bottom")
    val middleBottom: List<Float>? = null,
)

/**
 * An old photo restored. [imageId] names the uploaded photo on the server and [outputImage] the
 * restored one.
 */
data class RestorationResponse(
    @SerializedName("image_id")
    val imageId: String? = null,
    @SerializedName("output_image")
    val outputImage: RestoredImage? = null,
)

/** A restored photo as base64 PNG and the id the server keeps it under. */
data class RestoredImage(
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("image_id")
    val imageId: String? = null,
)

/** Where the video made from a restored photo can be downloaded. */
data class AnimeVideoResponse(
    @SerializedName("video_url")
    val videoUrl: String? = null,
)

/**
 * The skin analysis: blemish masks per face and one mask of the skin to even out, both base64
 * PNG.
 */
data class GaltaVikResponse(
    @SerializedName("faces")
    val faces: List<FaceMask>? = null,
    @SerializedName("whiten_mask")
    val whitenMask: String? = null,
)

/**
 * A mask for one region of the photo. [box] is left, top, right and bottom in pixels of the input;
 * an empty box means the mask covers the whole photo.
 */
data class FaceMask(
    @SerializedName("mask")
    val mask: String? = null,
    @SerializedName("box")
    val box: List<Int> = emptyList(),
)

/** A retouched portrait as base64 PNG. */
data class RetouchResponse(
    @SerializedName("image")
    val image: String? = null,
)

/** A hair colour applied: URL of the result. */
data class AIHairResultResponse(
    @SerializedName("output_image")
    val outputImage: String? = null,
)

/**
 * The text found in a photo. [mask] is a base64 PNG, white over the text; [sessionId] names the
 * photo on the server so a follow-up needs only the id.
 */
data class TextDetectionResponse(
    @SerializedName("session_id")
    val sessionId: String? = null,
    @SerializedName("mask")
    val mask: String? = null,
    @SerializedName("having_text")
    val havingText: Boolean? = null,
) {
    /** True when text was found; a missing flag counts as none. */
    val hasText: Boolean
        get() = havingText == true

    /** The same mask as [mask], under the name the editor's text scan uses. */
    val maskData: String?
        get() = mask

    /** The same id as [sessionId]: the erase that follows sends it instead of the photo. */
    val eraseSessionId: String?
        get() = sessionId
}

/**
 * The wires found in a photo. [mask] is a base64 PNG (or its URL), white over the wires;
 * [sessionId] names the photo on the server so the erase that follows needs only the id.
 */
data class WireDetectionResponse(
    @SerializedName("session_id")
    val sessionId: String? = null,
    @SerializedName("mask")
    val mask: String? = null,
    @SerializedName("having_wire")
    val havingWire: Boolean? = null,
) {
    /** True when a wire was found; a missing flag counts as none. */
    val wireDetected: Boolean
        get() = havingWire == true

    /** The same mask as [mask], under the name the editor's wire scan uses. */
    val maskUrl: String?
        get() = mask
}

/**
 * What a detection request sends: either the id of a photo the server already has, or the photo
 * itself as a base64 JPEG preview.
 */
class ScanObjectModel {
    private var session: String? = null
    private var previewImage: String? = null

    /** The server's id of the photo, from an earlier answer. */
    val sessionId: String?
        get() = session

    /** The photo as base64, sent when there is no session yet. */
    val originalPreviewImage: String?
        get() = previewImage

    fun setSessionId(sessionId: String?) {
        session = sessionId
    }

    fun setOriginalPreviewImage(image: String?) {
        previewImage = image
    }
}

/**
 * A video enhancement task on the server. [signedUrl] is where the video is uploaded,
 * [downloadUrl] where the result can be fetched once [status] is done; [progress] is a percentage.
 */
data class EnhanceVideoTaskResponse(
    @SerializedName("task_id")
    val taskId: String? = null,
    @SerializedName("signed_url")
    val signedUrl: String? = null,
    @SerializedName("created_at")
    val createdAt: Long? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("progress")
    val progress: Int? = null,
    @SerializedName("download_url")
    val downloadUrl: String? = null,
    @SerializedName("error")
    val error: String? = null,
)
