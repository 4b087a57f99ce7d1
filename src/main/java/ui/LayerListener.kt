package ui

import androidx.lifecycle.lifecycleScope
import ixvelio.app.remove.customview.layer.SnapLayerImageView
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment
import ixvelio.app.remove.screen.removebg.editbackground.TransformInfoSuspend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Hears a layer's gestures for the screen [owner] that shows it ([target]). Kind 24: the
 * edit-background screen keeps the cut-out's new placement as an undo step.
 */
class LayerListener(
    private val kind: Int,
    val owner: Any,
    val target: Any,
) : SnapLayerImageView.Listener {

    override fun onTransformEnd(view: SnapLayerImageView) {
        when (kind) {
            24 -> {
                val fragment = owner as EditBackgroundFragment
                @Suppress("UNCHECKED_CAST")
                val task = TransformInfoSuspend(fragment, target as SnapLayerImageView, null)
                    as suspend CoroutineScope.() -> Unit
                fragment.viewLifecycleOwner.lifecycleScope.launch(block = task)
            }
        }
    }
}
