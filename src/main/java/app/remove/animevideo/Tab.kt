package app.remove.animevideo

/** The restoration result tabs: the restored image, and the animated video where enabled. */
internal enum class Tab {
    IMAGE,
    VIDEO,
}
