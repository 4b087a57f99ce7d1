/*
 * Inflates the service item layout, collects its five child views plus the root into an
 * EditorServiceItemBinding, and sets the item width so that about 5.5 items span the screen.
 * service is lateinit and must be set before anything reads it; ServiceIconLoadListener does read
 * it. reachLimit, itemSelected and onItemClick are stored here for other code to use.
 */
package ixvelio.app.remove.screen.editor.customview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import ixvelio.app.remove.databinding.EditorServiceItemBinding
import kt.EditorService
import ixvelio.app.remove.R
import app.work.util.DimensionUtils

class EditorServiceItemView(
    context: Context,
) : FrameLayout(context, null) {

    val binding: EditorServiceItemBinding

    lateinit var service: EditorService
    var reachLimit = false
    var itemSelected = false
    var onItemClick: OnClickListener? = null

    init {
        // Inflating against this parent but not attaching gives root layout params from this
        // FrameLayout, which the width code reads after addView.
        val root = LayoutInflater.from(context).inflate(R.layout.editor_service_item_view, this, false)
        this.addView(root)
        // Any lookup that yields null ends in missingView, which throws with the resource name of
        // the id.
        val iconImg = com.bumptech.glide.d_2.o(R.id.icon_img, root) as ImageView? ?: missingView(root, R.id.icon_img)
        val iconLayout = com.bumptech.glide.d_2.o(R.id.icon_layout, root) as FrameLayout? ?: missingView(root, R.id.icon_layout)
        val iconLottie = com.bumptech.glide.d_2.o(R.id.icon_lottie, root) as LottieAnimationView? ?: missingView(root, R.id.icon_lottie)
        // The layout root must be a ConstraintLayout; any other root type throws
        // ClassCastException.
        val itemRoot = root as ConstraintLayout
        val tag = com.bumptech.glide.d_2.o(R.id.tag, root) as ImageView? ?: missingView(root, R.id.tag)
        val title = com.bumptech.glide.d_2.o(R.id.title, root) as TextView? ?: missingView(root, R.id.title)
        this.binding = EditorServiceItemBinding(iconImg, iconLayout, iconLottie, itemRoot, tag, title)
        val lp = itemRoot.layoutParams ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
        // Suppose dpToPx(16f) returns 48 on a screen 1080 px wide: (1080 − 48) / 5.5 = 187.6,
        // which toInt truncates to 187 px.
        lp.width = ((resources.displayMetrics.widthPixels - DimensionUtils.dpToPx(16f)) / 5.5f).toInt()
        itemRoot.layoutParams = lp
    }

    private fun missingView(view: View, id: Int): Nothing {
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
