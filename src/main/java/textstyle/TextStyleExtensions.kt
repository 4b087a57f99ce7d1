package textstyle

import android.widget.TextView

/**
 * Sets the line height of [textView] in percent of the font's own line height: 100 keeps it, 150
 * spaces lines half a line further apart.
 */
fun applyLineHeight(textView: TextView, lineHeight: Int) {
    textView.setLineSpacing(0f, lineHeight.coerceAtLeast(1) / 100f)
}
