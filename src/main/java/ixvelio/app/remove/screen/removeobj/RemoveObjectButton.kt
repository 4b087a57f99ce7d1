/*
 * Draws the remove action as a button with two styles chosen by RemoveButtonType. FREE is a flat
 * blue body with no ring. Every other type is a black body inset 2dp over a gradient image that
 * rotates without end. Construction inflates the layout, finds both child views, builds the
 * animation and applies the first style. After that, only a change of type re-styles the button,
 * and clicks go to the inner body.
 */
package ixvelio.app.remove.screen.removeobj

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.d_2
import app.holder.ViewPairHolder
import app.work.util.DimensionUtils
import removeobject.RemoveButtonType
import ixvelio.app.remove.R

class RemoveObjectButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val binding: ViewPairHolder
    val rotateAnimation: RotateAnimation
    /**
     * The setter only acts on a real change, so assigning the same type again does not restart the
     * animation.
     */
    var type: RemoveButtonType = RemoveButtonType.FREE
        set(value) {
            if (value != field) {
                field = value
                updateBackground()
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.remove_object_button, this)

        val id_gradient_bg = R.id.gradient_bg
        // If either child view is missing, a NullPointerException naming the resource is thrown.
        // The layout must contain both ids.
        val gradientBG = d_2.o(id_gradient_bg, this) as ImageView?
        if (gradientBG != null) {
            val id_vRemove = R.id.vRemove
            val vRemove = d_2.o(id_vRemove, this) as LinearLayout?
            if (vRemove != null) {
                binding = ViewPairHolder(this, gradientBG, vRemove, 6)
                // The pivots at 0.5 of its own size turn the image about its centre. A repeat
                // count of -1 means infinite, at 2000 ms per turn.
                rotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                rotateAnimation.interpolator = LinearInterpolator()
                rotateAnimation.repeatCount = -1
                rotateAnimation.duration = 2000
                // This call is needed because assigning the field initializer does not run the
                // setter. Without it the default FREE style would never be applied.
                updateBackground()
            } else {
                throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id_vRemove))
            }
        } else {
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id_gradient_bg))
        }
    }

    fun updateBackground() {
        if (type == RemoveButtonType.FREE) {
            (binding.secondary as LinearLayout).setBackgroundResource(R.drawable.bg_rounded_blue_button)
            val vRemove: View = binding.secondary as LinearLayout
            val params = vRemove.layoutParams
            // The params must be FrameLayout params, because the body is inflated into this
            // FrameLayout.
            if (params != null) {
                val layoutParams = params as FrameLayout.LayoutParams
                layoutParams.setMargins(0, 0, 0, 0)
                vRemove.layoutParams = layoutParams
                val vGradientBg: View = binding.primary as ImageView
                vGradientBg.visibility = View.GONE
                (binding.primary as ImageView).clearAnimation()
            } else {
                throw NullPointerException("null cannot be cast to non-null type android.widget.FrameLayout.LayoutParams")
            }
        } else {
            (binding.secondary as LinearLayout).setBackgroundResource(R.drawable.bg_rounded_black_button)
            val vRemove: View = binding.secondary as LinearLayout
            val params = vRemove.layoutParams
            if (params != null) {
                val layoutParams = params as FrameLayout.LayoutParams
                // The 2dp inset on every side uncovers a ring of the rotating gradient around the
                // body.
                val margins = DimensionUtils.dpToPx(context, 2f).toInt()
                layoutParams.setMargins(margins, margins, margins, margins)
                vRemove.layoutParams = layoutParams
                val vGradientBg: View = binding.primary as ImageView
                vGradientBg.visibility = View.VISIBLE
                (binding.primary as ImageView).startAnimation(rotateAnimation)
            } else {
                throw NullPointerException("null cannot be cast to non-null type android.widget.FrameLayout.LayoutParams")
            }
        }
    }

    /**
     * The listener goes to the inner body, not to this FrameLayout, so taps on the ring area do
     * not reach it.
     */
    fun setClickListener(l: View.OnClickListener?) {
        (binding.secondary as LinearLayout).setOnClickListener(l)
    }

}
