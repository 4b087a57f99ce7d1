/*
 * Takes a hex color string with no leading hash and applies it to the text, stroke or shadow
 * color, depending on kind.
 */
package ixvelio.app.remove.screen.editor.addtext

class ColorHexHandler(
    private val activity: EditorTextInputActivity,
    private val kind: Int,
) : Function1<String, Unit> {
    override fun invoke(colorHex: String) {
        // For example, "FF0000" becomes "#FF0000".
        val updatedColor = "#$colorHex"
        when (kind) {
            0 -> activity.viewModel.updateColor(updatedColor)
            1 -> activity.viewModel.updateStrokeColor(updatedColor)
            else -> activity.viewModel.updateShadowColor(updatedColor)
        }
    }
}
