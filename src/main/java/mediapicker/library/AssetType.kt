package mediapicker.library

/**
 * Whether a [SnapAsset] is a photo or a video.
 */
enum class AssetType {
    PHOTO,
    VIDEO,
}
