/*
 * Provides binding helpers callable from Java. Edge, alignment and rotation checks all compare a
 * difference against a half-unit tolerance. The image binder sets a placeholder background and
 * tint before queuing a Coil load into the view. The text binder copies a TextItem's text and
 * styling onto a TextView.
 */
package app.view.bindings

import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.location
import kotlin.math.abs
import coil.imageLoader
import coil.request.ImageRequest
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem
import androidx.core.content.res.ResourcesCompat

object ViewBindings {
    /**
     * This is a closed range, so a difference of exactly ±0.5 still counts as touching or aligned.
     */
    @JvmField
    val tolerance = -0.5f..0.5f

    @JvmStatic
    fun isBottomClipped(targetView: View, parentView: View): Boolean {
        // The formula treats location.y as the view's centre, so adding half the scaled height
        // gives the bottom edge. For example, y 950, height 100, scaleY 1 and parent height 1000
        // give 0, which counts as clipped.
        val distance = targetView.location.y + targetView.height / 2f * abs(targetView.scaleY) - parentView.height
        return distance in tolerance
    }

    @JvmStatic
    fun isLeftClipped(targetView: View): Boolean {
        // Centre minus half the scaled width is the left edge, so this holds only when that edge
        // sits within half a unit of x zero.
        val distance = targetView.location.x - targetView.width / 2f * abs(targetView.scaleX)
        return distance in tolerance
    }

    @JvmStatic
    fun isHorizontallyAligned(targetView: View, parentView: View): Boolean {
        val distance = targetView.location.x - parentView.location.x
        return distance in tolerance
    }

    @JvmStatic
    fun isVerticallyAligned(targetView: View, parentView: View): Boolean {
        val distance = targetView.location.y - parentView.location.y
        return distance in tolerance
    }

    @JvmStatic
    fun isRightClipped(targetView: View, parentView: View): Boolean {
        val distance = targetView.location.x + targetView.width / 2f * abs(targetView.scaleX) - parentView.width
        return distance in tolerance
    }

    @JvmStatic
    fun isTopClipped(targetView: View): Boolean {
        val distance = targetView.location.y - targetView.height / 2f * abs(targetView.scaleY)
        return distance in tolerance
    }

    @JvmStatic
    fun isRotatedRightAngle(targetView: View): Boolean {
        // Rotations near 0, ±90 and ±180 degrees pass. 270 fails, because abs(270) minus 90 is 180
        // and abs(270) minus 180 is 90.
        return targetView.rotation in tolerance
                || abs(targetView.rotation) - 90 in tolerance
                || abs(targetView.rotation) - 180 in tolerance
    }

    @JvmStatic
    fun bindImage(imageView: ImageView, placeholderColor: String?, data: Uri?) {
        // A non-blank colour takes precedence over data. With no colour, present data clears the
        // background via resource 0; otherwise a transparent circle is used.
        val placeholderRes = when {
            placeholderColor.isNullOrBlank().not() -> R.drawable.bg_rounded_corner_6dp
            data != null -> 0
            else -> R.drawable.ic_transparent_circle
        }
        imageView.setBackgroundResource(placeholderRes)
        // A null or blank colour leaves no tint. Color.parseColor throws on a malformed string,
        // and nothing here catches that.
        imageView.backgroundTintList = placeholderColor
            ?.takeUnless { it.isBlank() }
            ?.let { ColorStateList.valueOf(Color.parseColor(it)) }
        val imageLoader = imageView.context.imageLoader
        val request = ImageRequest.Builder(imageView.context)
        request.data(data)
        request.target(imageView)
        imageLoader.enqueue(request.build())
    }

    @JvmStatic
    fun bindTextItem(textView: TextView, textItem: TextItem) {
        textView.text = textItem.text.let {
            // Text is uppercased here as well as flagged with isAllCaps, so the set text is
            // already in capitals.
            if (textItem.allCaps) it.uppercase() else it
        }
        textView.isAllCaps = textItem.allCaps
        textView.textSize = textItem.textSize.toFloat()
        textView.setTextColor(textItem.textColor)
        textView.gravity = textItem.gravity
        textView.applyTypeface(textItem.font, textItem.textStyle)
        textView.letterSpacing = textItem.characterSpacing
    }

    @JvmStatic
    fun TextView.applyTypeface(font: Int, style: Int?) {
        try {
            // A null style makes style!! throw, and the catch swallows it, so the typeface changes
            // only when a style is given.
            setTypeface(ResourcesCompat.getFont(context, font), style!!)
        } catch (e: Exception) {
            // The current typeface stays when the font can't be applied
        }
    }
}
