package ixvelio.app.remove.melvovan.screen.editor.main.menu.main

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.editor.menu.LayerItem
import app.editor.menu.copyWith
import androidx.core.view.ViewCompat
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem

/**
 * The layer list of the layer editor. [items] holds the layers from the top one (drawn in front)
 * down; the background is kept apart in [backgroundItem] and is not listed. Each row shows the
 * layer's title, its visibility and lock state and its options; a tap on any of them goes to the
 * callback with the tapped view and the row's layer.
 */
class EditorMainMenuEpoxyController : EpoxyController() {

    private val layers = mutableListOf<LayerItem>()

    /** The layers from front to back. */
    val items: List<LayerItem>
        get() = layers

    /** The background layer; a white one without a view id until the template's is added. */
    var backgroundItem: EditorMenuBackgroundItem = EditorMenuBackgroundItem(
        color = "#FFFFFF",
        title = "",
        layerId = View.NO_ID,
    )

    private var callbacks: ((View, LayerItem) -> Unit)? = null

    fun setCallbacks(callbacks: (View, LayerItem) -> Unit) {
        this.callbacks = callbacks
        requestModelBuild()
    }

    /**
     * Adds [item] at [position] (the top when null or out of range); a background item replaces
     * [backgroundItem] instead.
     */
    fun addLayer(item: LayerItem, position: Int? = null) {
        if (item is EditorMenuBackgroundItem) {
            backgroundItem = item
        } else {
            val index = position?.takeIf { it in 0..layers.size } ?: 0
            layers.add(index, item)
        }
        requestModelBuild()
    }

    /** Puts [item] in place of the layer with the same id; an unknown layer is ignored. */
    fun refreshLayer(item: LayerItem) {
        if (item is EditorMenuBackgroundItem && item.layerId == backgroundItem.layerId) {
            backgroundItem = item
            return
        }
        val index = layers.indexOfFirst { it.layerId == item.layerId }
        if (index == -1) return
        layers[index] = item
        requestModelBuild()
    }

    /** The list position of the layer with [item]'s id, -1 when it is not listed. */
    fun indexOf(item: LayerItem): Int = layers.indexOfFirst { it.layerId == item.layerId }

    fun removeLayer(item: LayerItem) {
        if (layers.removeAll { it.layerId == item.layerId }) {
            requestModelBuild()
        }
    }

    /** Moves [item] to the top of the list, in front of every other layer. */
    fun bringToFront(item: LayerItem) {
        val index = indexOf(item)
        if (index == -1) return
        layers.add(0, layers.removeAt(index))
        requestModelBuild()
    }

    /** Moves [item] to the bottom of the list, behind every other layer (the background stays last). */
    fun bringToBack(item: LayerItem) {
        val index = indexOf(item)
        if (index == -1) return
        layers.add(layers.removeAt(index))
        requestModelBuild()
    }

    /**
     * Moves the layer at [from] to [to], as a drag in the list does; the dragged row has already
     * moved, so the list only follows it.
     */
    fun moveLayer(from: Int, to: Int) {
        if (from !in layers.indices || to !in layers.indices) return
        layers.add(to, layers.removeAt(from))
    }

    override fun buildModels() {
        layers.forEach { item ->
            LayerRowModel(item, callbacks)
                .id(item.layerId.toLong())
                .addTo(this)
        }
    }

    /** One row of the layer list. */
    class LayerRowModel(
        val item: LayerItem,
        private val callbacks: ((View, LayerItem) -> Unit)?,
    ) : EpoxyModel<View>() {

        override fun getDefaultLayout(): Int = R.layout.editor_menu_layer_item

        override fun bind(view: View) {
            ViewCompat.requireViewById<TextView>(view, R.id.title).text = item.title
            ViewCompat.requireViewById<ImageView>(view, R.id.ic_eye).setImageResource(
                if (item.isShow) R.drawable.ic_eye_show_black_24dp else R.drawable.ic_eye_hidden_black_24dp
            )
            ViewCompat.requireViewById<ImageView>(view, R.id.option_lock).setImageResource(
                if (item.isLocked) R.drawable.ic_lock_black_24dp else R.drawable.ic_unlock_black_24dp
            )
            // The eye and the lock hand on the layer with that state already flipped, so the
            // callback applies the new state.
            for (id in OPTION_IDS) {
                ViewCompat.requireViewById<View>(view, id).setOnClickListener {
                    val clicked = when (id) {
                        R.id.ic_eye -> item.copyWith(isShow = !item.isShow)
                        R.id.option_lock -> item.copyWith(isLocked = !item.isLocked)
                        else -> item
                    } ?: item
                    callbacks?.invoke(it, clicked)
                }
            }
        }

        override fun unbind(view: View) {
            for (id in OPTION_IDS) {
                ViewCompat.requireViewById<View>(view, id).setOnClickListener(null)
            }
        }

        override fun equals(other: Any?): Boolean =
            other is LayerRowModel && super.equals(other) && item == other.item && callbacks === other.callbacks

        override fun hashCode(): Int = 31 * super.hashCode() + item.hashCode()

        companion object {
            private val OPTION_IDS = intArrayOf(
                R.id.ic_eye, R.id.option_lock, R.id.btn_outline, R.id.btn_shadow,
                R.id.option_transform, R.id.option_duplicate, R.id.btn_reset, R.id.option_delete,
            )
        }
    }
}
