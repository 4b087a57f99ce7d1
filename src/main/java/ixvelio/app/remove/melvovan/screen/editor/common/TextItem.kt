package ixvelio.app.remove.melvovan.screen.editor.common

import android.graphics.Color
import android.graphics.Typeface
import android.os.Parcelable
import android.view.Gravity
import kotlinx.parcelize.Parcelize

/**
 * One text style of the text editor, and the text a text layer shows in it. The style list builds
 * one per preset with the preset's name as its sample text; the editor copies the chosen style
 * with the typed text, the slider's size and the chosen gravity.
 *
 * @property id stable name of the style, used to highlight it in the style lists
 * @property label name the style list shows for the style
 * @property text the text itself; a preset shows its own label until the user types
 * @property textSize size in sp
 * @property textColor colour of the letters, as a packed ARGB int
 * @property font font resource the text is drawn in
 * @property textStyle [Typeface] style applied over [font], such as [Typeface.BOLD]
 * @property characterSpacing extra letter spacing in ems
 * @property lineSpacing multiplier applied to the font's line height
 * @property allCaps whether the text is shown in capitals
 * @property gravity [Gravity] flags that place the lines inside the text box
 * @property backgroundColor colour the editor shows behind the text while it is edited
 */
@Parcelize
data class TextItem(
    val id: String,
    val label: String = "",
    val text: String = label,
    val textSize: Float = DEFAULT_TEXT_SIZE,
    val textColor: Int = Color.BLACK,
    val font: Int = 0,
    val textStyle: Int? = Typeface.NORMAL,
    val characterSpacing: Float = 0f,
    val lineSpacing: Float = 1f,
    val allCaps: Boolean = false,
    val gravity: Int = Gravity.CENTER,
    val backgroundColor: Int = Color.WHITE,
) : Parcelable {

    companion object {
        /** Size in sp a style gets when it names none. */
        const val DEFAULT_TEXT_SIZE: Float = 20f
    }
}
