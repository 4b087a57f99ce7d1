package common

import android.view.View
import graphicview.GraphicLayerView

/**
 * Callbacks of the app's touch handlers that R8 merged into one class; [kind] picks the callback.
 * Kind 2: a graphic layer was touched, so its frame is shown and its listener selects it.
 */
class DragLambda(private val target: Any, private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            2 -> {
                val layer = target as GraphicLayerView
                layer.boundaryContainer.visibility = View.VISIBLE
                layer.bringToFront()
                layer.listener?.onLayerSelected(layer)
            }
            else -> throw IllegalStateException("DragLambda kind $kind is not a layer callback")
        }
    }
}
