package ixvelio.app.remove.screen.editor.addtext.input

import android.graphics.Color
import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.google.android.material.imageview.ShapeableImageView
import ixvelio.app.remove.R

/**
 * One row of colour swatches for the text editor: first a "custom colour" item that asks [host] to
 * open the colour picker, then the palette. The swatch whose colour equals the selected one is
 * outlined; a tap reports the swatch's colour through the callback set with [setCallbacks].
 */
class TextColorEpoxyController(
    private val host: EditorTextInputView,
) : EpoxyController() {
    private var onColorSelected: ((String) -> Unit)? = null
    private var selectedColor: String? = null
    private var colors: List<String> = PALETTE

    fun setCallbacks(onColorSelected: (String) -> Unit) {
        this.onColorSelected = onColorSelected
        requestModelBuild()
    }

    /** Marks the swatch of [color] ("#RRGGBB", any case); null marks none. */
    fun setSelectedItem(color: String?) {
        if (selectedColor.equals(color, ignoreCase = true)) return
        selectedColor = color
        requestModelBuild()
    }

    fun setColors(colors: List<String>) {
        this.colors = colors
        requestModelBuild()
    }

    override fun buildModels() {
        AddColorModel { host.showColorPicker() }
            .id("add_color")
            .addTo(this)
        colors.forEach { color ->
            ColorModel(color, color.equals(selectedColor, ignoreCase = true)) {
                onColorSelected?.invoke(color)
            }.id(color).addTo(this)
        }
    }

    /** The swatch of one colour, outlined while selected. */
    private class ColorModel(
        private val color: String,
        private val selected: Boolean,
        private val onClick: () -> Unit,
    ) : EpoxyModel<View>() {
        override fun getDefaultLayout(): Int = R.layout.color_item_view

        override fun bind(view: View) {
            (view.findViewById<View>(R.id.selected_bg1) as View).visibility = if (selected) View.VISIBLE else View.GONE
            (view.findViewById<View>(R.id.selected_bg2) as View).visibility = if (selected) View.VISIBLE else View.GONE
            val image = view.findViewById<View>(R.id.image_view) as ShapeableImageView
            image.setImageDrawable(null)
            image.backgroundTintList = null
            image.setBackgroundColor(Color.parseColor(color))
            view.setOnClickListener { onClick() }
        }

        override fun unbind(view: View) {
            view.setOnClickListener(null)
        }

        override fun equals(other: Any?): Boolean =
            other is ColorModel && super.equals(other) && color == other.color && selected == other.selected

        override fun hashCode(): Int = (super.hashCode() * 31 + color.hashCode()) * 31 + selected.hashCode()
    }

    /** The item that opens the full colour picker. */
    private class AddColorModel(private val onClick: () -> Unit) : EpoxyModel<View>() {
        override fun getDefaultLayout(): Int = R.layout.add_color_item_view

        override fun bind(view: View) {
            view.setOnClickListener { onClick() }
        }

        override fun unbind(view: View) {
            view.setOnClickListener(null)
        }
    }

    companion object {
        /** The swatches offered before any custom colour. */
        val PALETTE = listOf(
            "#FFFFFF", "#000000", "#9E9E9E", "#F44336", "#E91E63", "#9C27B0", "#673AB7", "#3F51B5",
            "#2196F3", "#03A9F4", "#00BCD4", "#009688", "#4CAF50", "#8BC34A", "#CDDC39", "#FFEB3B",
            "#FFC107", "#FF9800", "#FF5722", "#795548",
        )
    }
}
