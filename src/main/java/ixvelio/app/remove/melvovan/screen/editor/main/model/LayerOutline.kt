package ixvelio.app.remove.melvovan.screen.editor.main.model

import android.graphics.Color
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The outline drawn around a layer: the layer's shape grown outward by [size] pixels, softened by
 * [blur] and filled with [color]. A layer without an outline carries [None]; only the id tells
 * the two apart, so a switched-off outline keeps its size and colour for when it is switched back
 * on.
 *
 * @property id [NONE_ID] for no outline, otherwise any other value
 * @property size how far the outline grows outward, in pixels (0..100)
 * @property blur blur radius of the outline's edge, in pixels (0..100)
 * @property color colour of the outline, as a packed ARGB int
 */
@Parcelize
data class LayerOutline(
    val id: String,
    val size: Int,
    val blur: Int,
    val color: Int,
) : Parcelable {

    /** Whether this stands for no outline at all. */
    fun isNone(): Boolean = id == NONE_ID

    /** Pixels the layer's shape is grown by when the outline is drawn; 0 for no outline. */
    val outlineSize: Int
        get() = if (isNone()) 0 else size

    companion object {
        const val NONE_ID: String = "none"

        /** No outline. */
        @JvmField
        val None: LayerOutline = LayerOutline(NONE_ID, 0, 0, Color.WHITE)

        /** The outline a layer gets when the user first switches it on: 8 px of sharp white. */
        @JvmField
        val Default: LayerOutline = LayerOutline("default", 8, 0, Color.WHITE)
    }
}
