package minebex

import kotlinx.coroutines.flow.FlowCollector
import ixvelio.app.remove.network.model.LUTItem
import ixvelio.app.remove.screen.editor.filter.lut.LutFilterMenuView
import app.picker.ui.PainterState
import app.picker.ui.VideoThumbnailPainter

/**
 * Forwards each emitted value to one member of target, chosen by kind: 0 the filter menu's tabs,
 * 1 the thumbnail painter's state. No caller uses another kind.
 */
class DelegatingCollector(
    val target: Any,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            // The casts are unchecked, so a target or value of the wrong type for kind fails at
            // emit with ClassCastException.
            0 -> (target as LutFilterMenuView).setFilterTabs(value as List<LUTItem>)
            1 -> VideoThumbnailPainter.updateState(target as VideoThumbnailPainter, value as PainterState)
            else -> throw IllegalStateException("No member to forward to for kind $kind")
        }
    }

    // Collectors forwarding to the same member of the same target are equal.
    override fun equals(other: Any?): Boolean =
        other is DelegatingCollector && kind == other.kind && target == other.target

    /**
     * Hashes the same kind and target that equals compares, so equal collectors share a hash.
     */
    override fun hashCode(): Int = 31 * kind + target.hashCode()
}
