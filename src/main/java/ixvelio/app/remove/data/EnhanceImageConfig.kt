/*
 * Carries image size limits read from serialized data, split into standard and premium upload and
 * maximum sizes; each limit is null when its key is absent, and the companion supplies a fixed
 * fallback instance.
 */
package ixvelio.app.remove.data

import bi.Tr.TxlypIOlKoSk
import com.google.gson.annotations.SerializedName

data class EnhanceImageConfig(@SerializedName("max_supported_image_size")
                              val maxSupportedImageSize: Int?,
                              @SerializedName("upscale_max_image_size")
                              val upscaleMaxImageSize: Int?,
                              @SerializedName("standard_upload_image_size")
                              val standardUploadImageSize: Int?,
                              @SerializedName("premium_upload_image_size")
                              val premiumUploadImageSize: Int?,
                              @SerializedName("standard_max_supported_image_size")
                              val standardMaxSupportedImageSize: Int?,
                              @SerializedName("premium_max_supported_image_size")
                              val premiumMaxSupportedImageSize: Int?) {

    /**
     * Lists all six fields in declaration order, then appends TxlypIOlKoSk.RIBenKgxLUW after the
     * last one.
     */
    override fun toString(): String {
        return "EnhanceImageConfig(maxSupportedImageSize=$maxSupportedImageSize, upscaleMaxImageSize=$upscaleMaxImageSize, standardUploadImageSize=$standardUploadImageSize, premiumUploadImageSize=$premiumUploadImageSize, standardMaxSupportedImageSize=$standardMaxSupportedImageSize, premiumMaxSupportedImageSize=$premiumMaxSupportedImageSize" + TxlypIOlKoSk.RIBenKgxLUW
    }

    companion object {

        const val DEFAULT_MAX_SUPPORTED_IMAGE_SIZE = 3000
        const val DEFAULT_MAX_UPSCALE_SIZE = 1000
        @JvmField
        val defaultConfig: EnhanceImageConfig=
                EnhanceImageConfig(DEFAULT_MAX_SUPPORTED_IMAGE_SIZE, DEFAULT_MAX_UPSCALE_SIZE, 1200, 1200, DEFAULT_MAX_SUPPORTED_IMAGE_SIZE, DEFAULT_MAX_SUPPORTED_IMAGE_SIZE)
    }
}
