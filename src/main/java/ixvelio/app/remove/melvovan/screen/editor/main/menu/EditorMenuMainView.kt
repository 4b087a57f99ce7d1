package ixvelio.app.remove.melvovan.screen.editor.main.menu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import ixvelio.app.remove.R

/**
 * The layer editor's main menu: opens the layer list, replaces the background, inserts a layer,
 * resizes the canvas, adds a text and finishes the edit. Each button hands on to the callback set
 * for it; a button without a callback does nothing.
 */
class EditorMenuMainView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var layerCallback: (() -> Unit)? = null
    private var replaceBackgroundCallback: (() -> Unit)? = null
    private var insertCallback: (() -> Unit)? = null
    private var resizeCallback: (() -> Unit)? = null
    private var addTextCallback: (() -> Unit)? = null
    private var onDoneCallback: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.editor_menu_main, this, true)
        onClick(R.id.main_menu_layers) { layerCallback?.invoke() }
        onClick(R.id.main_menu_replace_background) { replaceBackgroundCallback?.invoke() }
        onClick(R.id.main_menu_insert) { insertCallback?.invoke() }
        onClick(R.id.main_menu_resize) { resizeCallback?.invoke() }
        onClick(R.id.main_menu_add_text) { addTextCallback?.invoke() }
        onClick(R.id.main_menu_done) { onDoneCallback?.invoke() }
    }

    private fun onClick(id: Int, action: () -> Unit) {
        ViewCompat.requireViewById<View>(this, id).setOnClickListener { action() }
    }

    fun setLayerCallback(callback: () -> Unit) {
        layerCallback = callback
    }

    fun setReplaceBackgroundCallback(callback: () -> Unit) {
        replaceBackgroundCallback = callback
    }

    fun setInsertCallback(callback: () -> Unit) {
        insertCallback = callback
    }

    fun setResizeCallback(callback: () -> Unit) {
        resizeCallback = callback
    }

    fun setAddTextCallback(callback: () -> Unit) {
        addTextCallback = callback
    }

    fun setOnDoneCallback(callback: () -> Unit) {
        onDoneCallback = callback
    }
}
