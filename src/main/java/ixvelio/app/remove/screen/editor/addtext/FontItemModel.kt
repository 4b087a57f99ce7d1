package ixvelio.app.remove.screen.editor.addtext

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import ixvelio.app.remove.R

/**
 * One font of the font grid: the font's name drawn in that font, highlighted while selected.
 */
class FontItemModel : EpoxyModel<View>() {
    private var font: FontItem? = null
    private var selected = false
    private var onClickListener: View.OnClickListener? = null

    fun font(font: FontItem) = apply { this.font = font }

    fun selected(selected: Boolean) = apply { this.selected = selected }

    fun onClickListener(listener: View.OnClickListener?) = apply { onClickListener = listener }

    override fun getDefaultLayout(): Int = R.layout.text_font_item_view

    override fun bind(view: View) {
        val font = requireNotNull(font) { "A value is required for font" }
        val title = view.findViewById<View>(R.id.font_name) as TextView
        title.text = font.name
        title.typeface = ResourcesCompat.getFont(view.context, font.id) ?: Typeface.DEFAULT
        view.isSelected = selected
        view.setOnClickListener(onClickListener)
    }

    override fun unbind(view: View) {
        view.setOnClickListener(null)
    }

    override fun equals(other: Any?): Boolean =
        other is FontItemModel && super.equals(other) && font == other.font && selected == other.selected &&
            (onClickListener == null) == (other.onClickListener == null)

    override fun hashCode(): Int =
        ((super.hashCode() * 31 + font.hashCode()) * 31 + selected.hashCode()) * 31 + if (onClickListener != null) 1 else 0
}

/** Adds a [FontItemModel] set up by [modelInitializer] to this controller. */
inline fun EpoxyController.fontItem(modelInitializer: FontItemModel.() -> Unit) {
    FontItemModel().apply(modelInitializer).addTo(this)
}

/** Lists [fonts] in the font grid. */
fun FontEpoxyController.setData(fonts: List<FontItem>) {
    this.fonts = fonts
}

/** Reports a tapped font and its position in the list to [onSwapListener]. */
fun FontEpoxyController.setCallbacks(onSwapListener: (FontItem, Int) -> Unit) {
    callbacks = object : FontEpoxyController.Callbacks {
        override fun onFontSelected(font: FontItem, position: Int) = onSwapListener(font, position)
    }
}
