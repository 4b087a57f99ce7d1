package ui

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.editor.SubscriptionViewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.BeforeAfterImageSlider

/** The activity hosting [fragment], or null once it is detached or its activity is finishing. */
fun hostOrNull(fragment: Fragment): FragmentActivity? =
    fragment.activity?.takeUnless { it.isFinishing }

/**
 * Ties [viewModel] to the screen [fragment] shows: the user's purchases are queried again, so the
 * watermark and limits of the shown result follow a purchase made elsewhere.
 */
fun bindViewModel(fragment: Fragment, viewModel: SubscriptionViewModel) {
    if (hostOrNull(fragment) != null) {
        viewModel.initialize()
    }
}

/**
 * Shows [result] as the after half of [slider] (right of the thumb) and brings up the thumb; the
 * before half keeps the image set with setBeforeImage. Nothing changes when [result] is null or
 * the fragment has no view.
 */
fun bindSlider(fragment: Fragment, slider: BeforeAfterImageSlider, result: Bitmap?) {
    if (result == null || fragment.view == null) return
    val after = slider.findViewById<ImageView>(R.id.after_image_view_id) ?: return
    after.setImageBitmap(result)
    after.visibility = View.VISIBLE
    slider.findViewById<View>(R.id.after_placeholder)?.visibility = View.GONE
    slider.findViewById<View>(R.id.groupSlider)?.visibility = View.VISIBLE
    slider.setBeforeAfterVisible(true)
}
