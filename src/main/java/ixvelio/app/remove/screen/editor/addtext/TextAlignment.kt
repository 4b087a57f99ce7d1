package ixvelio.app.remove.screen.editor.addtext

/**
 * How the lines of an added text line up. Stored in parcels by constant name, so the names must
 * not change.
 */
enum class TextAlignment {
    LEFT,
    CENTER,
    RIGHT,
}
