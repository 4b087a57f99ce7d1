package minebex

import app.remove.holder.FlowItem
import app.remove.holder.FlowSource
import kotlinx.coroutines.flow.FlowCollector
import ixvelio.app.remove.screen.editor.filter.lut.LutFilterMenuView
import ixvelio.app.remove.screen.picker.ui.AssetThumbnailPainter
import app.picker.ui.VideoThumbnailPainter

/**
 * Forwards each emitted value to one member of target, chosen by kind. 0 and 1 pick fixed members,
 * and any other kind goes to FlowSource.send.
 */
class DelegatingCollector(
    val target: Any,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            // The casts are unchecked, so a target or value of the wrong type for kind fails at
            // emit with ClassCastException.
            0 -> (target as LutFilterMenuView).setFilterTabs(value as List<String>)
            1 -> (target as VideoThumbnailPainter).updateState(value as AssetThumbnailPainter.State)
            else -> (target as FlowSource).send(value as FlowItem)
        }
    }

    // The bound member this collector forwards to; collectors forwarding to the same member are equal.
    private val functionDelegate: Function<*>
        get() = when (kind) {
            0 -> (target as LutFilterMenuView)::setFilterTabs
            1 -> (target as VideoThumbnailPainter)::updateState
            else -> (target as FlowSource)::send
        }

    override fun equals(other: Any?): Boolean =
        other is DelegatingCollector && functionDelegate == other.functionDelegate

    /**
     * Hashes the same bound reference that equals compares, so equal collectors share a hash.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
