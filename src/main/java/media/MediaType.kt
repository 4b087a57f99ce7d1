/*
 * The kind of media a service, a picked item or a result works on.
 */
package media

enum class MediaType(
    /** The name the remote config and the screens' arguments ("media_type") use. */
    val value: String
) {
    PHOTO("photo"),
    VIDEO("video");

    companion object {
        /** The restoration screen calls a photo an image; it is the same kind. */
        @JvmField
        val IMAGE: MediaType = PHOTO

        /**
         * The type named by a config or argument value, compared without case. An empty or unknown
         * value is a photo, the kind almost every service works on.
         */
        @JvmStatic
        fun fromValue(value: String): MediaType =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: PHOTO
    }
}
