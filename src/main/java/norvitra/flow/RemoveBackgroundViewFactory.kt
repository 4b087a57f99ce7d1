/*
 * Builds on demand the three objects the remove-background activity depends on, each taken from or
 * tied to that activity: an object from its Koin scope, its view binding, and its view model. The
 * return type is Any?, so callers cast the result to the type their action code implies. The
 * binding path inflates the layout and checks every required child in a fixed order. It either
 * builds the binding from the root and nine children or throws with the resource name of the first
 * child that is missing. Some children are only checked for presence and are never stored.
 */
package norvitra.flow

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.ads.ImageSource as InterstitialManager
import app.holder.NorviTraRemoveBackgroundBinding
import app.norvitra.tasks.NorviTraViewModel
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.d_2
import koin.KoinGetter
import ixvelio.app.remove.R
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemoveBackgroundActivity
import viewmodel.ViewModelResolver

// The action code selects which lazily created object this instance provides.
class RemoveBackgroundViewFactory(
    private val activity: NorviTraRemoveBackgroundActivity,
    private val action: Int
) : () -> Any? {

    /**
     * Action 0 returns the scoped ads holder (ImageSource), 1 inflates and binds the layout, and any
     * other code resolves NorviTraViewModel.
     */
    override fun invoke(): Any? {
        when (action) {
            // Passing no qualifier and no parameters returns the scope's default definition for
            // that type.
            0 -> return KoinGetter.scopeOf(activity).get(InterstitialManager::class, null, null)

            1 -> {
                val layoutInflater = activity.layoutInflater
                // A null parent with attachToRoot false returns the layout's own root view, which
                // later becomes the binding's root.
                val view = layoutInflater.inflate(R.layout.activity_passport_maker_remove_background, null, false)
                // Tracks the id of the view being looked up so a missing one can be reported.
                var id = R.id.bottom_layout
                // Each check sets id before its lookup. If any lookup yields null, control falls
                // out of all the nested ifs with id still naming that view. bottom_layout,
                // error_layout, ic_error and tv_error are verified here but not passed to the
                // binding.
                if ((d_2.o(R.id.bottom_layout, view) as LinearLayout?) != null) {
                    id = R.id.choose_other_image
                    val chooseOtherImage = d_2.o(R.id.choose_other_image, view) as TextView?
                    if (chooseOtherImage != null) {
                        id = R.id.error_layout
                        if ((d_2.o(R.id.error_layout, view) as ConstraintLayout?) != null) {
                            id = R.id.group_error
                            val groupError = d_2.o(R.id.group_error, view) as Group?
                            if (groupError != null) {
                                id = R.id.ic_error
                                if ((d_2.o(R.id.ic_error, view) as ImageView?) != null) {
                                    id = R.id.layout_loading
                                    val layoutLoading = d_2.o(R.id.layout_loading, view) as LinearLayout?
                                    if (layoutLoading != null) {
                                        id = R.id.lottie_scan
                                        val lottieScan = d_2.o(R.id.lottie_scan, view) as LottieAnimationView?
                                        if (lottieScan != null) {
                                            id = R.id.lottie_scan_preview
                                            val lottieScanPreview = d_2.o(R.id.lottie_scan_preview, view) as ImageView?
                                            if (lottieScanPreview != null) {
                                                id = R.id.read_guide_line
                                                val readGuideLine = d_2.o(R.id.read_guide_line, view) as TextView?
                                                if (readGuideLine != null) {
                                                    id = R.id.try_again
                                                    val tryAgain = d_2.o(R.id.try_again, view) as TextView?
                                                    if (tryAgain != null) {
                                                        id = R.id.tv_cancel
                                                        val tvCancel = d_2.o(R.id.tv_cancel, view) as ImageView?
                                                        if (tvCancel != null) {
                                                            id = R.id.tv_error
                                                            if ((d_2.o(R.id.tv_error, view) as TextView?) != null) {
                                                                id = R.id.tv_message
                                                                val tvMessage = d_2.o(R.id.tv_message, view) as TextView?
                                                                if (tvMessage != null) {
                                                                    // The inflated root must be a ConstraintLayout; any
                                                                    // other root type fails this cast with
                                                                    // ClassCastException instead of the missing-view
                                                                    // error.
                                                                    return NorviTraRemoveBackgroundBinding(
                                                                        view as ConstraintLayout, chooseOtherImage,
                                                                        groupError, layoutLoading, lottieScan,
                                                                        lottieScanPreview, readGuideLine,
                                                                        tryAgain, tvCancel, tvMessage
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // getResourceName returns the package:type/entry form, so a missing try_again view
                // is reported as "<package>:id/try_again".
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }

            else -> {
                // Resolution uses the activity's ViewModelStore and default creation extras
                // together with the same Koin scope that action 0 reads from.
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = KoinGetter.scopeOf(activity)
                val viewModelClass = NorviTraViewModel::class
                return ViewModelResolver.resolve(viewModelClass, viewModelStore, defaultViewModelCreationExtras, scope)
            }
        }
    }
}
