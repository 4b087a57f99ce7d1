/*
 * Builds one cloth item tile. It inflates the item layout without attaching it, adds it as the
 * only child, then collects four required children and the ConstraintLayout root into a
 * ClothItemViewBinding. Construction throws a NullPointerException naming the resource when a
 * required child comes back null, so a constructed view always has a complete binding. The item,
 * the selection flag and the click listener are plain mutable fields that callers set after
 * construction.
 */
package editor.cloth

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import ixvelio.app.remove.R
import ixvelio.app.remove.norvitra.data.ClothItem
import ads.ui.ClothItemViewBinding

class ClothItemView @JvmOverloads constructor (
    context: Context,
) : FrameLayout(context, null) {

    val binding: ClothItemViewBinding
    var item: ClothItem? = null
    var isItemSelected = false
    var clickListener: OnClickListener? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.editor_cloth_item_view, this, false)
        addView(view)

        // Reports the first required child that the inflated layout lacks
        fun missingView(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }

        // Each lookup falls through to missingView when it yields null, so the first absent child
        // in this order (ic_check, icon, loading_progress, view_overlay) is the one reported.
        val icCheck = com.bumptech.glide.d_2.o(R.id.ic_check, view) as ImageView?
            ?: missingView(R.id.ic_check)
        val icon = com.bumptech.glide.d_2.o(R.id.icon, view) as ShapeableImageView?
            ?: missingView(R.id.icon)
        val loadingProgress = com.bumptech.glide.d_2.o(R.id.loading_progress, view) as ProgressBar?
            ?: missingView(R.id.loading_progress)
        // The root is cast directly, so a root of another type throws ClassCastException instead
        // of the named NullPointerException.
        val root = view as ConstraintLayout
        val viewOverlay = com.bumptech.glide.d_2.o(R.id.view_overlay, view) as View?
            ?: missingView(R.id.view_overlay)

        binding = ClothItemViewBinding(
            icCheck,
            icon,
            loadingProgress,
            root,
            viewOverlay,
            10,
        )
    }
}
