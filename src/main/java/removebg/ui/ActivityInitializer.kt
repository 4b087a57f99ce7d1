/*
 * A no-argument factory for the remove-background activity, where an integer type picks what each
 * invoke produces. Type 0 inflates the activity layout unattached, checks four required children
 * in order and returns a ConstraintImageTextBinding. Every other type returns a RemoveBgViewModel
 * resolved through Koin. The result is typed Any?, so each caller must cast it to the type that
 * its selector yields.
 */
package removebg.ui

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import app.holder.ConstraintImageTextBinding
import koin.KoinGetter
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.removebg.DetectAndRemoveBackgroundActivity
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import removebg.RemoveBgViewModel

class ActivityInitializer(
    private val activity: DetectAndRemoveBackgroundActivity,
    private val type: Int,
) : () -> Any? {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any? {
        when (type) {
            0 -> {
                val layoutInflater = activity.layoutInflater
                val view = layoutInflater.inflate(R.layout.melvovan_activity_remove_background, null, false)
                // Tracks which required child is checked, to name it if it is missing
                var missingId = R.id.lottie_scan
                // The checks are nested, so a later child is looked up only when every earlier one
                // was found, and missingId always names the child being checked.
                if ((com.bumptech.glide.d_2.o(R.id.lottie_scan, view) as LottieAnimationView?) != null) {
                    missingId = R.id.lottie_scan_preview
                    val lottieScanPreview = com.bumptech.glide.d_2.o(R.id.lottie_scan_preview, view) as ImageView?
                    if (lottieScanPreview != null) {
                        missingId = R.id.tv_cancel
                        val tvCancel = com.bumptech.glide.d_2.o(R.id.tv_cancel, view) as TextView?
                        if (tvCancel != null) {
                            missingId = R.id.tv_message
                            val tvMessage = com.bumptech.glide.d_2.o(R.id.tv_message, view) as TextView?
                            if (tvMessage != null) {
                                // The binding receives the root, the preview image and the two
                                // text views, while lottie_scan is only required to be present.
                                return ConstraintImageTextBinding(
                                    view as ConstraintLayout,
                                    lottieScanPreview,
                                    tvCancel,
                                    tvMessage
                                )
                            }
                        }
                    }
                }
                // Reached when any check fails, and missingId holds the first absent child. For
                // example, if tv_cancel is null, tv_message is never looked up and the message
                // names tv_cancel.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }

            else -> {
                // The view model is resolved against the activity's own ViewModelStore and
                // creation extras, which ties its lifetime to that store.
                return resolveViewModel(
                    RemoveBgViewModel::class,
                    activity.viewModelStore,
                    extras = activity.defaultViewModelCreationExtras,
                    scope = KoinGetter.scopeOf(activity)
                )
            }
        }
    }
}
