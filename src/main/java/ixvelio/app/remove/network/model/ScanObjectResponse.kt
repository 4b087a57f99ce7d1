package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

/**
 * The objects an object scan found in a photo. [sessionId] names the photo on the server, so an
 * erase or a later scan needs only the id; [suggestObjectIds] are the ids of the objects the
 * server suggests removing.
 */
data class ScanObjectResponse(
    @SerializedName("session_id")
    val sessionId: String? = null,
    @SerializedName("width")
    val width: Int = 0,
    @SerializedName("height")
    val height: Int = 0,
    @SerializedName("objects")
    val objects: List<ScannedObject>? = null,
    @SerializedName("suggest_object_ids")
    val suggestObjectIds: List<String>? = null,
) {

    /**
     * One object as the server sends it: its box (left, top, right, bottom), its area and its
     * [mask], a base64 PNG white over the object.
     */
    data class ScannedObject(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("box")
        val box: List<Float>? = null,
        @SerializedName("area")
        val area: Float = 0f,
        @SerializedName("label")
        val label: String? = null,
        @SerializedName("mask")
        val mask: String? = null,
    ) {
        /** The object as the editor keeps it, with its mask picture. */
        fun toDetectObjectModel(): DetectObjectModel =
            DetectObjectModel(id, box.orEmpty(), area, label).also { it.maskImageBase64 = mask }
    }
}
