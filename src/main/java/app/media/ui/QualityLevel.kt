package app.media.ui

/**
 * The output qualities the video enhancer offers. [value] is what a task and the analytics carry,
 * and what the result screen reads back ("FHD" or "2K").
 */
enum class QualityLevel(val value: String) {
    QUALITY_FHD("FHD"),
    QUALITY_2K("2K"),
}
