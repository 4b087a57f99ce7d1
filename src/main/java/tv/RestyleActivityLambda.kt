/*
 * Puts three restyle-screen actions behind one function object, chosen by variant: 0 logs a
 * POPUP_BACK_CLICK_OK event and finishes the activity, 1 inflates activity_restyle and builds an
 * ActivityRestyleBinding from its views, and any other value resolves a RestyleViewModel from the
 * activity's view model store, default creation extras and Koin scope. Because invoke returns Any,
 * each caller must cast the result to what its variant yields: Unit, the binding or the view
 * model.
 */
package tv

import analytics.Analytics
import android.os.Bundle
import android.view.ViewStub
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyRecyclerView
import databinding.ActivityRestyleBinding
import koin.KoinGetter
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.EditorBottomBar
import ixvelio.app.remove.customview.SnapZoomLayout
import ixvelio.app.remove.screen.restyle.RestyleActivity
import viewmodel.ViewModelResolver

/**
 * variant is fixed at construction, so one instance runs the same branch on every call.
 */
class RestyleActivityLambda(
    private val activity: RestyleActivity,
    private val variant: Int
) : () -> Any {
    override fun invoke(): Any {
        when (variant) {
            0 -> {
                val bundle = Bundle()
                bundle.putString("session_id", "")
                Analytics.instance().logEvent("POPUP_BACK_CLICK_OK", bundle)
                activity.finish()
                return Unit
            }
            1 -> {
                val layoutInflater = activity.layoutInflater
                // Inflated with no parent and attachToRoot false, so the view comes back detached
                // and the root's layout params are not generated against a parent.
                val view = layoutInflater.inflate(R.layout.activity_restyle, null, false)
                // missingId is updated before each lookup, so the first lookup that gives null
                // falls through to the throw with that view's ID; for example a null result for
                // btnCompare leaves missingId at R.id.btnCompare and every later lookup is
                // skipped.
                var missingId = R.id.blockView
                val blockView = com.bumptech.glide.d_2.o(R.id.blockView, view) as LinearLayout?
                if (blockView != null) {
                    missingId = R.id.bottom_bar
                    val bottomBar = com.bumptech.glide.d_2.o(R.id.bottom_bar, view) as EditorBottomBar?
                    if (bottomBar != null) {
                        missingId = R.id.btnCompare
                        val btnCompare = com.bumptech.glide.d_2.o(R.id.btnCompare, view) as ImageButton?
                        if (btnCompare != null) {
                            missingId = R.id.btnRetry
                            // btnRetry, stubTutorial and vResults are only required to exist; none
                            // of them is passed to the binding.
                            if ((com.bumptech.glide.d_2.o(R.id.btnRetry, view) as TextView?) != null) {
                                // The root is cast without a check, so an inflated root that is
                                // not a ConstraintLayout throws ClassCastException rather than the
                                // missing-view exception.
                                val root = view as ConstraintLayout
                                missingId = R.id.imgBack
                                val imgBack = com.bumptech.glide.d_2.o(R.id.imgBack, view) as ImageView?
                                if (imgBack != null) {
                                    missingId = R.id.rvStyles
                                    val rvStyles = com.bumptech.glide.d_2.o(R.id.rvStyles, view) as EpoxyRecyclerView?
                                    if (rvStyles != null) {
                                        missingId = R.id.stubTutorial
                                        if ((com.bumptech.glide.d_2.o(R.id.stubTutorial, view) as ViewStub?) != null) {
                                            missingId = R.id.vHeader
                                            val vHeader = com.bumptech.glide.d_2.o(R.id.vHeader, view) as ConstraintLayout?
                                            if (vHeader != null) {
                                                missingId = R.id.vResults
                                                if ((com.bumptech.glide.d_2.o(R.id.vResults, view) as ConstraintLayout?) != null) {
                                                    missingId = R.id.vSnapPad
                                                    val vSnapPad = com.bumptech.glide.d_2.o(R.id.vSnapPad, view) as ImageView?
                                                    if (vSnapPad != null) {
                                                        missingId = R.id.watermark_container
                                                        val watermarkContainer = com.bumptech.glide.d_2.o(R.id.watermark_container, view)
                                                        if (watermarkContainer != null) {
                                                            // Only the container's type is checked; it is not kept in the binding.
                                                            watermarkContainer as ConstraintLayout
                                                            missingId = R.id.zoomLayout
                                                            val zoomLayout = com.bumptech.glide.d_2.o(R.id.zoomLayout, view) as SnapZoomLayout?
                                                            if (zoomLayout != null) {
                                                                // Reached only after all eleven lookups succeeded;
                                                                // the binding gets the root plus eight of the found
                                                                // views in this order.
                                                                return ActivityRestyleBinding(
                                                                    root, blockView, bottomBar, btnCompare, imgBack,
                                                                    rvStyles, vHeader, vSnapPad, zoomLayout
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
                // Reached only when a lookup returned null; getResourceName turns the numeric ID
                // into its full package:type/entry name, so the message names the missing view
                // rather than a bare number.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            else -> {
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = KoinGetter.scopeOf(activity)
                val viewModelClass = RestyleViewModel::class
                return ViewModelResolver.resolveViewModel(
                    viewModelClass, viewModelStore, defaultViewModelCreationExtras, scope
                )
            }
        }
    }
}
