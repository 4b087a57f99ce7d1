package layers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.core.content.res.ResourcesCompat
import app.editor.menu.LayerItem
import app.layer.preview.LayerWrapperView
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import kotlin.math.ceil

/**
 * The preview layer of a text: draws its [TextItem] (text, size, colour, font, spacing, caps and
 * alignment) into a picture that the layer shows like any other, with shadow and outline.
 */
class TextLayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LayerWrapperView(context, attrs, defStyleAttr) {

    /** The text shown; set before the item is bound, replaced by each bound item's text. */
    var textItem: TextItem? = null

    override fun onBindItem(item: LayerItem) {
        val text = (item as? EditorMenuTextItem)?.textItem ?: textItem ?: return
        textItem = text
        setWrapperBitmap(renderText(text) ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
    }

    /** The text drawn on a transparent picture just large enough for its lines; null for no text. */
    private fun renderText(item: TextItem): Bitmap? {
        val content = if (item.allCaps) item.text.uppercase() else item.text
        if (content.isEmpty()) return null
        val paint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
            color = item.textColor
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, item.textSize, resources.displayMetrics)
            letterSpacing = item.characterSpacing
            val base = if (item.font != 0) {
                runCatching { ResourcesCompat.getFont(context, item.font) }.getOrNull()
            } else {
                null
            }
            typeface = Typeface.create(base ?: Typeface.DEFAULT, item.textStyle ?: Typeface.NORMAL)
        }
        val alignment = when (item.gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
            Gravity.START, Gravity.LEFT -> Layout.Alignment.ALIGN_NORMAL
            Gravity.END, Gravity.RIGHT -> Layout.Alignment.ALIGN_OPPOSITE
            else -> Layout.Alignment.ALIGN_CENTER
        }
        val width = content.lines().maxOf { ceil(paint.measureText(it)).toInt() }.coerceAtLeast(1)
        val layout = StaticLayout.Builder.obtain(content, 0, content.length, paint, width)
            .setAlignment(alignment)
            .setLineSpacing(0f, item.lineSpacing)
            .setIncludePad(true)
            .build()
        val bitmap = Bitmap.createBitmap(width, layout.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        layout.draw(Canvas(bitmap))
        return bitmap
    }
}
