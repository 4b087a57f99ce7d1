package ixvelio.app.remove.melvovan.screen.editor.main.model

import android.graphics.Color
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The shadow drawn under a layer: a copy of the layer's shape in [color], blurred by [blur],
 * [opacity] percent opaque and moved by [shadowXPercent] and [shadowYPercent]. A layer without a
 * shadow carries [None]; only the id tells the two apart, so a switched-off shadow keeps its
 * settings for when it is switched back on.
 *
 * @property id [NONE_ID] for no shadow, otherwise any other value
 * @property opacity opacity in percent (0..100)
 * @property blur blur radius in pixels (0..100)
 * @property color colour of the shadow, as a packed ARGB int
 * @property shadowXPercent horizontal offset in percent of [MAX_DISTANCE] (-100..100), positive
 * to the right
 * @property shadowYPercent vertical offset in percent of [MAX_DISTANCE] (-100..100), positive
 * downward
 */
@Parcelize
data class LayerShadow(
    val id: String,
    val opacity: Int,
    val blur: Int,
    val color: Int,
    val shadowXPercent: Float,
    val shadowYPercent: Float,
) : Parcelable {

    /** Whether this stands for no shadow at all. */
    fun isNone(): Boolean = id == NONE_ID

    /** Horizontal offset in pixels of the template's reference width. */
    val distanceX: Float
        get() = shadowXPercent / 100f * MAX_DISTANCE

    /** Vertical offset in pixels of the template's reference width. */
    val distanceY: Float
        get() = shadowYPercent / 100f * MAX_DISTANCE

    companion object {
        const val NONE_ID: String = "none"

        /** Offset in pixels of the template's reference width that 100 percent stands for. */
        const val MAX_DISTANCE: Float = 100f

        /** No shadow. */
        @JvmField
        val None: LayerShadow = LayerShadow(NONE_ID, 0, 0, Color.BLACK, 0f, 0f)

        /** A soft black shadow straight below the layer. */
        @JvmField
        val Below: LayerShadow = LayerShadow("below", 50, 20, Color.BLACK, 0f, 10f)

        /** A soft black shadow to the right of the layer. */
        @JvmField
        val Right: LayerShadow = LayerShadow("right", 50, 20, Color.BLACK, 10f, 0f)

        /** A soft black shadow below and to the right of the layer. */
        @JvmField
        val BelowRight: LayerShadow = LayerShadow("below_right", 50, 20, Color.BLACK, 10f, 10f)

        /** A soft black shadow below and to the left of the layer. */
        @JvmField
        val BelowLeft: LayerShadow = LayerShadow("below_left", 50, 20, Color.BLACK, -10f, 10f)
    }
}
