package ixvelio.app.remove.melvovan.screen.editor.main.menu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.lambdas.ColorControllerFactory
import com.airbnb.epoxy.EpoxyRecyclerView
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.customview.ColorPaletteListener

/**
 * The menu of an image layer: its title, the adjust button and, for a graphic, the row of colours
 * the graphic can be tinted with.
 */
class EditorMenuImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** Set by setItem; the buttons act on it. */
    lateinit var item: EditorMenuImageItem
        private set

    private var callback: ((EditorMenuImageItem) -> Unit)? = null
    private var colorCallback: ((EditorMenuImageItem) -> Unit)? = null

    private val colorController = ColorControllerFactory.colorsPrimary()
    private val title: TextView
    private val colorsLabel: TextView
    private val colors: EpoxyRecyclerView

    init {
        LayoutInflater.from(context).inflate(R.layout.editor_menu_layer_options, this, true)
        title = ViewCompat.requireViewById(this, R.id.title)
        colorsLabel = ViewCompat.requireViewById(this, R.id.first_colors_label)
        colors = ViewCompat.requireViewById(this, R.id.first_colors)
        colorsLabel.setText(R.string.layer_editor_graphic_color)
        ViewCompat.requireViewById<View>(this, R.id.second_colors_label).isVisible = false
        ViewCompat.requireViewById<View>(this, R.id.second_colors).isVisible = false

        ViewCompat.requireViewById<View>(this, R.id.menu_adjust).setOnClickListener {
            if (::item.isInitialized) callback?.invoke(item)
        }
        colors.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        colors.setItemSpacingDp(8)
        colors.setController(colorController)
        colorController.setCallbacks(object : ColorPaletteListener {
            // The menu offers the swatches only; the custom-colour item keeps the current colour.
            override fun onColorPickerClick() {
                if (::item.isInitialized) colorController.setSelectedItem(item.color)
            }

            override fun onColorSelected(color: String) {
                if (!::item.isInitialized) return
                colorController.setSelectedItem(color)
                item = item.copy(color = color)
                colorCallback?.invoke(item)
            }
        })
    }

    /** Shows [menuItem]; the colour row only for a graphic. */
    fun setItem(menuItem: EditorMenuImageItem) {
        item = menuItem
        title.text = menuItem.title
        colorsLabel.isVisible = menuItem.isGraphic
        colors.isVisible = menuItem.isGraphic
        colorController.setSelectedItem(menuItem.color)
    }

    /** Told when the adjust button is tapped, with the shown layer. */
    fun setCallback(callback: (EditorMenuImageItem) -> Unit) {
        this.callback = callback
    }

    /** Told the layer with its new colour when a swatch is tapped. */
    fun setColorCallback(callback: (EditorMenuImageItem) -> Unit) {
        colorCallback = callback
    }

    fun setDoneClickListener(listener: () -> Unit) {
        ViewCompat.requireViewById<View>(this, R.id.btn_done).setOnClickListener { listener() }
    }
}
