package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

/** An image stored on the server: the URL it is served from. */
data class UploadedImageResponse(
    @SerializedName("url")
    val url: String? = null,
)
