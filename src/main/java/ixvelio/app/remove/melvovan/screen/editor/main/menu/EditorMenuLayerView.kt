/*
 * Shows the layer editor's layer list, with a controller that backs an EpoxyRecyclerView. A drag
 * changes the controller's list and then calls the dragging listener. A finished swipe hands the
 * row's layer to the swipe listener. Each listener is read when its event fires, so a listener set
 * later still takes effect. addItem adds a layer to the controller and then scrolls to its row.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import android.support.v4.media.session.b_2
import app.editor.menu.LayerItem
import app.editor.menu.ScrollToPositionCoroutine
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.EpoxyTouchHelper
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.menu.main.EditorMainMenuEpoxyController
import kotlinx.coroutines.launch

/**
 * The layer editor's layer list: every layer from the front one down, reordered by dragging a
 * row and deleted by swiping it to the left.
 */
class EditorMenuLayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Holds the layer order; owners read and change the layers through it, so the list and this
     * view share one source.
     */
    val layerItemController = EditorMainMenuEpoxyController()

    internal val recyclerView: EpoxyRecyclerView
    private var draggingListener: (() -> Unit)? = null
    private var swipeLeftListener: ((LayerItem) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.editor_menu_layer, this, true)
        recyclerView = ViewCompat.requireViewById(this, R.id.main_menu_recycler)
        recyclerView.setController(layerItemController)

        // Only LayerRowModel rows can be dragged, and only up and down.
        EpoxyTouchHelper.initDragging(layerItemController)
            .withRecyclerView(recyclerView)
            .forVerticalList()
            .withTarget(EditorMainMenuEpoxyController.LayerRowModel::class.java)
            .andCallbacks(object : EpoxyTouchHelper.DragCallbacks<EditorMainMenuEpoxyController.LayerRowModel>() {
                override fun onModelMoved(
                    fromPosition: Int,
                    toPosition: Int,
                    modelBeingMoved: EditorMainMenuEpoxyController.LayerRowModel,
                    itemView: View,
                ) {
                    // moveLayer only reorders the backing list and requests no model build, since
                    // Epoxy has already moved the row; positions outside the list are ignored. The
                    // listener runs afterwards, so it sees the new order in items.
                    layerItemController.moveLayer(fromPosition, toPosition)
                    // The listener restacks the preview to the new order.
                    draggingListener?.invoke()
                }
            })

        EpoxyTouchHelper.initSwiping(recyclerView)
            .left()
            .withTarget(EditorMainMenuEpoxyController.LayerRowModel::class.java)
            .andCallbacks(object : EpoxyTouchHelper.SwipeCallbacks<EditorMainMenuEpoxyController.LayerRowModel>() {
                override fun onSwipeCompleted(
                    model: EditorMainMenuEpoxyController.LayerRowModel,
                    itemView: View,
                    position: Int,
                    direction: Int,
                ) {
                    // The field is copied to a local so that the null check and the call use the
                    // same listener.
                    val listener = swipeLeftListener
                    if (listener != null) {
                        // The layer stays in the controller's list unless the listener removes it,
                        // for example through removeLayer.
                        listener(model.item)
                    } else {
                        // Nobody removes the layer: the row comes back.
                        layerItemController.requestModelBuild()
                    }
                }
            })
    }

    /** Adds [item] to the list at [position], the top when null, and scrolls the list to its row. */
    fun addItem(item: LayerItem, position: Int? = null) {
        layerItemController.addLayer(item, position)
        // indexOf gives -1 for a background item, which addLayer keeps in backgroundItem instead
        // of listing; coerceAtLeast(0) turns that into the top row. A layer added with a null
        // position lands at index 0 and is scrolled to 0.
        b_2.C(this).launch(block = ScrollToPositionCoroutine(this, layerItemController.indexOf(item).coerceAtLeast(0)))
    }

    fun setDraggingListener(listener: () -> Unit) {
        draggingListener = listener
    }

    fun setSwipeLeftListener(listener: (LayerItem) -> Unit) {
        swipeLeftListener = listener
    }

    fun setDoneClickListener(listener: () -> Unit) {
        ViewCompat.requireViewById<View>(this, R.id.btn_done).setOnClickListener { listener() }
    }
}
