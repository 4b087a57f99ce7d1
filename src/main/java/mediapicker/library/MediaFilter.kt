/*
 * Which media a picker lists and a MediaStore query selects. Saved by name in
 * AssetPickerConfig's parcel, and matched by ordinal when a page is read.
 */
package mediapicker.library

enum class MediaFilter {
    /** Photos only (MediaStore images). */
    PHOTO_ONLY,

    /** Videos only (MediaStore videos). */
    VIDEO_ONLY,

    /** Photos and videos together (MediaStore files of media_type 1 or 3). */
    PHOTO_AND_VIDEO;

    companion object {
        /** The photo picker's filter, the same as [PHOTO_ONLY]. */
        @JvmField
        val PHOTO: MediaFilter = PHOTO_ONLY

        /** The video picker's filter, the same as [VIDEO_ONLY]. */
        @JvmField
        val VIDEO: MediaFilter = VIDEO_ONLY
    }
}
