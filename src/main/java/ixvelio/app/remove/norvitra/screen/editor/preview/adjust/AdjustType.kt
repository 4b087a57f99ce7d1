package ixvelio.app.remove.norvitra.screen.editor.preview.adjust

/** What an item of the passport preview's adjust menu does to the photo. */
enum class AdjustType {
    ROTATE,
    FLIP_VERTICAL,
    FLIP_HORIZONTAL,
    AUTO_LIGHT,
}
