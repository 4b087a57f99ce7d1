package ixvelio.app.remove.screen.editor.addtext

import android.graphics.Paint
import android.graphics.Typeface
import android.view.Gravity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import java.util.UUID
import kotlin.math.roundToInt

/**
 * What the text editor's controls show. Slider-backed values are kept in the slider's own units:
 * [spacing] 0..100, the opacities 0..100, [shadowAngle] in whole degrees, and [lineHeight] 0..4,
 * which the line height slider shows times ten.
 */
data class EditorTextInputUiState(
    val selectedTextColorId: String? = "#FFFFFF",
    val spacing: Int = 0,
    val textOpacity: Float = 100f,
    val strokeColor: String? = null,
    val strokeOpacity: Float = 100f,
    val strokeSize: Float = 5f,
    val shadowColor: String? = null,
    val shadowOpacity: Float = 100f,
    val shadowBlur: Float = 50f,
    val shadowAngle: Float = 65f,
    val shadowDistance: Float = 20f,
    val lineHeight: Int = 1,
    val alignment: TextAlignment = TextAlignment.CENTER,
    /** Typeface.BOLD, Typeface.ITALIC, Paint.UNDERLINE_TEXT_FLAG and Paint.STRIKE_THRU_TEXT_FLAG bits. */
    val textStyle: Int = 0,
    val selectedFont: Int = FontDefaults.DEFAULT_FONT_ID,
    val list: List<FontItem> = emptyList(),
) {
    /** The spacing slider's position. */
    val textSpace: Float
        get() = spacing.toFloat()
}

/**
 * State of the text editor. It starts from the style passed in the "text_style" extra (a new
 * default style when there is none) and, on saveToStore, writes the text and the edited style to
 * [EditorTextInputStore] under the original style id.
 */
class EditorTextInputViewModel(
    val savedState: SavedStateHandle,
) : ViewModel() {
    private val originalStyle: EditorTextStyle = savedState.get<EditorTextStyle>(PARAM_TEXT_STYLE) ?: EditorTextStyle()

    val state = MutableStateFlow(originalStyle.toUiState(FontDefaults.fonts()))

    fun updateColor(color: String?) {
        state.update { it.copy(selectedTextColorId = color) }
    }

    fun updateStrokeColor(color: String?) {
        state.update { it.copy(strokeColor = color) }
    }

    fun updateShadowColor(color: String?) {
        state.update { it.copy(shadowColor = color) }
    }

    fun updateFont(font: FontItem, fontPosition: Int) {
        state.update { it.copy(selectedFont = font.id) }
    }

    /** [space] is the letter spacing in tenths of the slider position, e.g. 3.7 for position 37. */
    fun updateSpaceValue(space: Float) {
        state.update { it.copy(spacing = (space * 10).roundToInt().coerceIn(0, 100)) }
    }

    /** [lineHeight] is the slider position divided by ten: 0, 1, 2, 3 or 4. */
    fun updateLineHeight(lineHeight: Float) {
        state.update { it.copy(lineHeight = lineHeight.roundToInt().coerceIn(0, 4)) }
    }

    /** [gravity] is Gravity.LEFT, Gravity.RIGHT or Gravity.CENTER. */
    fun updateAlign(gravity: Int) {
        val alignment = when (gravity) {
            Gravity.LEFT -> TextAlignment.LEFT
            Gravity.RIGHT -> TextAlignment.RIGHT
            else -> TextAlignment.CENTER
        }
        state.update { it.copy(alignment = alignment) }
    }

    fun updateTextOpacity(opacity: Int) {
        state.update { it.copy(textOpacity = opacity.toFloat()) }
    }

    /** Toggles one of the bold, italic, underline or strike-through bits. */
    fun updateTextStyleStyle(flag: Int) {
        state.update { it.copy(textStyle = it.textStyle xor flag) }
    }

    fun updateStrokeOpacity(opacity: Int) {
        state.update { it.copy(strokeOpacity = opacity.toFloat()) }
    }

    fun updateStrokeSize(size: Float) {
        state.update { it.copy(strokeSize = size) }
    }

    fun updateShadowOpacity(opacity: Int) {
        state.update { it.copy(shadowOpacity = opacity.toFloat()) }
    }

    fun updateShadowBlur(blur: Float) {
        state.update { it.copy(shadowBlur = blur) }
    }

    fun updateShadowAngle(angle: Int) {
        state.update { it.copy(shadowAngle = angle.toFloat()) }
    }

    fun updateShadowDistance(distance: Float) {
        state.update { it.copy(shadowDistance = distance) }
    }

    /** Stores [text] with the edited style, keeping the id of the style the editor was opened with. */
    fun saveToStore(text: String) {
        val current = state.value
        EditorTextInputStore.save(
            text,
            EditorTextStyle(
                id = originalStyle.id,
                selectedFont = current.selectedFont,
                textColor = current.selectedTextColorId,
                spacing = current.spacing,
                lineHeight = current.lineHeight * 100,
                textAlignment = current.alignment,
                isBold = current.textStyle and Typeface.BOLD != 0,
                isItalic = current.textStyle and Typeface.ITALIC != 0,
                isUnderline = current.textStyle and Paint.UNDERLINE_TEXT_FLAG != 0,
                isStrikeThrough = current.textStyle and Paint.STRIKE_THRU_TEXT_FLAG != 0,
                textOpacity = current.textOpacity,
                strokeColor = current.strokeColor,
                strokeOpacity = current.strokeOpacity,
                strokeSize = current.strokeSize,
                shadowColor = current.shadowColor,
                shadowOpacity = current.shadowOpacity,
                shadowBlur = current.shadowBlur,
                shadowAngle = current.shadowAngle,
                shadowDistance = current.shadowDistance,
            ),
        )
    }

    companion object {
        const val PARAM_TEXT_STYLE = "text_style"

        private fun EditorTextStyle.toUiState(fonts: List<FontItem>) = EditorTextInputUiState(
            selectedTextColorId = textColor,
            spacing = spacing.coerceIn(0, 100),
            textOpacity = textOpacity.roundToInt().coerceIn(0, 100).toFloat(),
            strokeColor = strokeColor,
            strokeOpacity = strokeOpacity.roundToInt().coerceIn(0, 100).toFloat(),
            strokeSize = strokeSize.coerceIn(0f, 20f),
            shadowColor = shadowColor,
            shadowOpacity = shadowOpacity.roundToInt().coerceIn(0, 100).toFloat(),
            shadowBlur = shadowBlur.coerceIn(0f, 100f),
            shadowAngle = shadowAngle.roundToInt().coerceIn(0, 360).toFloat(),
            shadowDistance = shadowDistance.coerceIn(0f, 100f),
            lineHeight = (lineHeight / 100f).roundToInt().coerceIn(0, 4),
            alignment = textAlignment,
            textStyle = (if (isBold) Typeface.BOLD else 0) or
                (if (isItalic) Typeface.ITALIC else 0) or
                (if (isUnderline) Paint.UNDERLINE_TEXT_FLAG else 0) or
                (if (isStrikeThrough) Paint.STRIKE_THRU_TEXT_FLAG else 0),
            selectedFont = selectedFont,
            list = fonts,
        )
    }
}

/**
 * The last text the text editor finished with and its style; the editor screen that opened the
 * text editor reads it back after a RESULT_OK.
 */
object EditorTextInputStore {
    var text: String? = null
        private set
    var style: EditorTextStyle? = null
        private set

    fun save(text: String, style: EditorTextStyle) {
        this.text = text
        this.style = style
    }
}
