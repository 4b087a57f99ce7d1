/*
 * Shows one tooltip popup at a time next to an anchor view, choosing its layout by tooltip type.
 * shownTypes records the open tooltip: it is filled once the popup is shown and emptied by
 * TooltipDismissListener when the popup closes. The content is measured before showing, so its
 * size can drive the offset maths.
 */
package app.dialog

import android.graphics.drawable.ColorDrawable
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import functions.Action
import ixvelio.app.remove.R
import util.dpToPx

object Tooltips {
    val shownTypes = HashSet<TooltipType>()

    fun show(
        anchor: View,
        type: TooltipType,
        gravity: Int,
        onDismissCallback: Action?
    ): PopupWindow? {
        // Any open tooltip blocks a new one, even of a different type. The caller then gets null,
        // and its callback is never registered.
        if (shownTypes.isNotEmpty()) {
            // Don't show if there's a showing tooltip
            return null
        }
        val res = when (type) {
            TooltipType.BACKGROUND_REMOVAL -> R.layout.tool_tip_removal
            TooltipType.ENHANCEMENT -> R.layout.tooltip_enhance_slider
            TooltipType.REFRESH_ANIME -> R.layout.tooltip_refresh_anime
            TooltipType.SUPER_ERASE -> R.layout.tooltip_super_erase_onboarding
        }
        val window = PopupWindow(anchor.context)
        window.isFocusable = false
        val contentView = LayoutInflater.from(anchor.context).inflate(res, null)
        // Measured with no limits so measuredWidth and measuredHeight hold the content's natural
        // size before the window is shown.
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            ),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        window.contentView = contentView
        window.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.height = ViewGroup.LayoutParams.WRAP_CONTENT

        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        val size = Size(
            window.contentView.measuredWidth,
            window.contentView.measuredHeight
        )
        window.setBackgroundDrawable(ColorDrawable(0))
        // Every tooltip layout must contain imgArrow and btnClose, or these non-null assertions
        // throw.
        val arrow = window.contentView.findViewById<ImageView>(R.id.imgArrow)!!
        run {
            val layoutParams = arrow.layoutParams as ConstraintLayout.LayoutParams
            // Lines the arrow up with the anchor's centre in window coordinates, less a fixed 28
            // dp. With the anchor at x 200, a width of 100 and 28 dp as 84 px, the margin is 166.
            layoutParams.marginStart =
                location[0] - dpToPx(
                    28,
                    arrow.context
                ) + anchor.width / 2
            arrow.layoutParams = layoutParams
        }

        // Calculate the x offset to position the tooltip
        val xOffset = location[0] - (size.width - anchor.width) / 2
        // Calculate the y offset to position the tooltip above or below
        val yOffset = if (gravity == Gravity.TOP) {
            // With gravity TOP the popup sits above the anchor: an anchor top of 800, anchor
            // height 60 and content height 100 give 670. Any other gravity places it directly
            // below, at 860.
            location[1] - size.height - anchor.height / 2
        } else {
            location[1] + anchor.height
        }
        // Outside touches dismiss the popup, which fires the dismiss listener and clears
        // shownTypes.
        window.isOutsideTouchable = true
        window.showAtLocation(anchor, Gravity.TOP or Gravity.CENTER, xOffset, yOffset)
        window.setOnDismissListener(TooltipDismissListener(type, onDismissCallback))
        shownTypes.add(type)
        window.contentView.findViewById<View>(R.id.btnClose)!!.setOnClickListener {
            window.dismiss()
        }
        return window
    }
}
