package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

/**
 * The answer to an object erase: the edited image with the mask of what was erased, the session
 * the erase ran in and, when the server keeps the result for a later erase, the result's session.
 */
data class EraseObjectResponse(
    @SerializedName("edited_image")
    val editedImage: EditedImage? = null,
    @SerializedName("session_id")
    val sessionId: String? = null,
    @SerializedName("result_session_id")
    val resultSessionId: String? = null,
)

/** An erased image: the image itself, the mask of what was erased and the server's id for it. */
data class EditedImage(
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("mask")
    val mask: String? = null,
    @SerializedName("image_id")
    val imageId: String? = null,
    /** Where the app saved the picture the erase left; the server does not send it. */
    val segmentedImage: String? = null,
)
