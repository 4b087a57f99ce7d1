package ixvelio.app.remove.melvovan.screen.editor.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where a layer sits in the picture. The centre is a fraction of the canvas (0.5 is the middle),
 * and the image width is measured against [aspectWidth], the width of the canvas it was laid out
 * on, so `imageWidth / aspectWidth` is the part of the canvas width the layer covers before
 * scaling. A negative scale flips the layer on that axis.
 *
 * The defaults describe a layer that fills the canvas width, centred and neither rotated nor
 * scaled.
 *
 * @property rotation clockwise rotation in degrees
 * @property scaleX horizontal scale; negative when flipped horizontally
 * @property scaleY vertical scale; negative when flipped vertically
 * @property centerX horizontal centre as a fraction of the canvas width
 * @property centerY vertical centre as a fraction of the canvas height
 * @property imageWidth width of the layer's image, in the units of [aspectWidth]
 * @property aspectWidth width of the canvas [imageWidth] is measured against
 * @property imageHeight height of the layer's image in the same units, 0 when not known
 */
@Parcelize
data class LayerTransformInfo(
    val rotation: Float = 0f,
    val scaleX: Float = 1f,
    val scaleY: Float = 1f,
    val centerX: Float = 0.5f,
    val centerY: Float = 0.5f,
    val imageWidth: Int = 1,
    val aspectWidth: Int = 1,
    val imageHeight: Int = 0,
) : Parcelable
