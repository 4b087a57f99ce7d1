/*
 * Switches for the models that run on the device, read from the ON_DEVICE_CONFIG remote config
 * value. A section left out of the value is null and counts as disabled.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

data class OnDeviceConfig(
    @SerializedName("text_detection")
    val textDetection: TextDetectionConfig? = null
) {
    /** On-device text detection before a removal; accuracy is the detector's score threshold. */
    data class TextDetectionConfig(
        @SerializedName("enable")
        val enable: Boolean? = null,
        @SerializedName("accuracy")
        val accuracy: Float? = null
    )
}
