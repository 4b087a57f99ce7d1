package ixvelio.app.remove.melvovan.screen.editor.main.menu

import android.content.Context
import android.graphics.Color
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
import ixvelio.app.remove.melvovan.customview.ColorEpoxyController
import ixvelio.app.remove.melvovan.customview.ColorPaletteListener

/**
 * The menu of a text layer: its text and two rows of colours, one for the letters and one for the
 * background behind them.
 */
class EditorMenuTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** Set by setItem; the colour rows act on it. */
    lateinit var item: EditorMenuTextItem
        private set

    private var colorCallback: ((EditorMenuTextItem) -> Unit)? = null
    private var callback: ((EditorMenuTextItem) -> Unit)? = null

    private val textColorController = ColorControllerFactory.colorsPrimary()
    private val backgroundColorController = ColorControllerFactory.colorsSecondary()
    private val title: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.editor_menu_layer_options, this, true)
        title = ViewCompat.requireViewById(this, R.id.title)
        ViewCompat.requireViewById<View>(this, R.id.menu_adjust).isVisible = false
        ViewCompat.requireViewById<TextView>(this, R.id.first_colors_label).setText(R.string.layer_editor_text_color)
        ViewCompat.requireViewById<TextView>(this, R.id.second_colors_label).setText(R.string.layer_editor_text_background)

        // Letters: reported through the colour callback.
        setUpColors(ViewCompat.requireViewById(this, R.id.first_colors), textColorController) { color ->
            item = item.copy(textItem = item.textItem.copy(textColor = color))
            colorCallback?.invoke(item)
        }
        // Background behind the letters: reported through the callback.
        setUpColors(ViewCompat.requireViewById(this, R.id.second_colors), backgroundColorController) { color ->
            item = item.copy(textItem = item.textItem.copy(backgroundColor = color))
            callback?.invoke(item)
        }
    }

    private fun setUpColors(list: EpoxyRecyclerView, controller: ColorEpoxyController, onColor: (Int) -> Unit) {
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        list.setItemSpacingDp(8)
        list.setController(controller)
        controller.setCallbacks(object : ColorPaletteListener {
            // The menu offers the swatches only; the custom-colour item leaves the colour as it is.
            override fun onColorPickerClick() {
                controller.requestModelBuild()
            }

            override fun onColorSelected(color: String) {
                if (!::item.isInitialized) return
                controller.setSelectedItem(color)
                onColor(Color.parseColor(color))
            }
        })
    }

    fun setItem(menuItem: EditorMenuTextItem) {
        item = menuItem
        title.text = menuItem.title
        textColorController.setSelectedItem(colorCode(menuItem.textItem.textColor))
        backgroundColorController.setSelectedItem(colorCode(menuItem.textItem.backgroundColor))
    }

    /** "#RRGGBB" of [color], as the swatches name their colours. */
    private fun colorCode(color: Int): String = String.format("#%06X", 0xFFFFFF and color)

    /** Told the layer with its new letter colour when a swatch is tapped. */
    fun setColorCallback(callback: (EditorMenuTextItem) -> Unit) {
        colorCallback = callback
    }

    /** Told the layer with its new background colour when a swatch is tapped. */
    fun setCallback(callback: (EditorMenuTextItem) -> Unit) {
        this.callback = callback
    }

    fun setDoneClickListener(listener: () -> Unit) {
        ViewCompat.requireViewById<View>(this, R.id.btn_done).setOnClickListener { listener() }
    }
}
