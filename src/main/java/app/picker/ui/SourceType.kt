package app.picker.ui

/**
 * How large a video thumbnail is read. The order matters: the thumbnail loader picks the size by
 * ordinal.
 */
enum class SourceType {
    /** A grid cell: a square a third of the screen width (the mini thumbnail before Android 10). */
    THUMBNAIL,

    /** A full-width square (the full-screen thumbnail before Android 10). */
    FULL_SCREEN,
}
