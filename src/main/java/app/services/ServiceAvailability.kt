/*
 * Whether this device can run the services that work on a given kind of media. Photo services only
 * need the image decoders every device has. Video services play the source and the enhanced result
 * side by side, so they are offered only where a decoder for H.264 video, the format the videos are
 * exchanged in, is present.
 */
package app.services

import android.media.MediaCodecList
import android.media.MediaFormat
import media.MediaType

/** The device has a decoder for H.264 video; read once, as the codec list does not change. */
private val hasVideoDecoder: Boolean by lazy {
    try {
        MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.any { codec ->
            !codec.isEncoder && codec.supportedTypes.any {
                it.equals(MediaFormat.MIMETYPE_VIDEO_AVC, ignoreCase = true)
            }
        }
    } catch (e: RuntimeException) {
        // A device whose codec list cannot be read is treated as having no video support.
        false
    }
}

/** True when the services working on [type] can run on this device. */
fun isServiceAvailable(type: MediaType): Boolean = when (type) {
    MediaType.PHOTO -> true
    MediaType.VIDEO -> hasVideoDecoder
}
