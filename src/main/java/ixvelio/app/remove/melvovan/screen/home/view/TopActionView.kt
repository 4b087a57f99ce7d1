/*
 * Frame for the home screen's top action area. Construction inflates home_top_action_view into
 * itself and binds its btn_add_bg and btn_stock_library children, throwing if any required child
 * is absent.
 */
package ixvelio.app.remove.melvovan.screen.home.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.d_2
import binding.HomeTopActionViewBinding
import ixvelio.app.remove.R

class TopActionView(context: Context) : FrameLayout(context, null) {
    val binding: HomeTopActionViewBinding

    var clickListener: View.OnClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.home_top_action_view, this)
        // Tracks which required child is being looked up, for the error message.
        var missingId = R.id.btn_add_bg
        var bound: HomeTopActionViewBinding? = null
        val addBackgroundButton = d_2.o(R.id.btn_add_bg, this) as ConstraintLayout?
        if (addBackgroundButton != null) {
            missingId = R.id.btn_stock_library
            val stockLibraryButton = d_2.o(R.id.btn_stock_library, this) as LinearLayout?
            if (stockLibraryButton != null) {
                missingId = R.id.no_image_container
                // no_image_container must also be present, yet only the two buttons are kept in
                // the binding.
                if ((d_2.o(R.id.no_image_container, this) as LinearLayout?) != null) {
                    bound = HomeTopActionViewBinding(this, addBackgroundButton, stockLibraryButton)
                }
            }
        }
        // missingId names the first child whose null check failed; for example, it is
        // no_image_container when only that child is absent.
        binding = bound
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }
}
