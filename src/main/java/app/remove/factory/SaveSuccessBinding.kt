/*
 * Inflates the saved dialog's layout without a parent and wraps its root and message text in a
 * binding. It throws if either of the two required ids comes back null.
 */
package app.remove.factory

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.holder.ConstraintTextBinding
import ixvelio.app.remove.R

/**
 * Inflates the "saved" dialog (save_image_success_dialog) for [owner].
 */
fun inflateSaveSuccessBinding(owner: Fragment): ConstraintTextBinding {
    val view = owner.layoutInflater
        .inflate(R.layout.save_image_success_dialog, null, false)
    // Tracks which lookup is running, so the exception names the first id that came back null.
    var missingId = R.id.vContent
    run {
        val vContent = com.bumptech.glide.d_2.o(R.id.vContent, view) as TextView? ?: return@run
        missingId = R.id.vSpinner
        // The spinner result is only checked, not kept; a null here also leaves the run block and
        // reaches the throw.
        com.bumptech.glide.d_2.o(R.id.vSpinner, view) as ImageView? ?: return@run
        return ConstraintTextBinding(view as ConstraintLayout, vContent)
    }
    // Reached only when a lookup returned null; getResourceName puts the id's resource name into
    // the message.
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
}
