package ixvelio.app.remove.melvovan.customview

import android.graphics.Color
import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.google.android.material.imageview.ShapeableImageView
import ixvelio.app.remove.R

/**
 * One row of colour swatches for the layer editor's menus: first a "custom colour" item, then the
 * colours set with [setColors]. The swatch equal to [selectedItem] is outlined; taps are reported
 * to the [ColorPaletteListener] set with [setCallbacks].
 */
class ColorEpoxyController : EpoxyController() {

    private var callbacks: ColorPaletteListener? = null

    private var colors: List<String> = emptyList()

    /** The selected colour ("#RRGGBB", any case); null when none is. */
    var selectedItem: String? = null
        @JvmName("assignSelectedItem") private set

    fun setCallbacks(callbacks: ColorPaletteListener) {
        this.callbacks = callbacks
        requestModelBuild()
    }

    fun setColors(colors: List<String>) {
        this.colors = colors
        requestModelBuild()
    }

    /** Marks the swatch of [color]; null marks none. */
    fun setSelectedItem(color: String?) {
        if (selectedItem.equals(color, ignoreCase = true)) return
        selectedItem = color
        requestModelBuild()
    }

    override fun buildModels() {
        AddColorModel { callbacks?.onColorPickerClick() }
            .id("add_color")
            .addTo(this)
        colors.forEach { color ->
            ColorModel(color, color.equals(selectedItem, ignoreCase = true)) {
                callbacks?.onColorSelected(color)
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
}
