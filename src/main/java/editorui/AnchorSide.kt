package editorui

/** The side of its anchor a hint or tooltip sits on; it slides in from that side. */
enum class AnchorSide {
    TOP,
    BOTTOM,
}
