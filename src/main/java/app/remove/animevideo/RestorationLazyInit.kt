/*
 * Produces, by kind code, one of three results from a zero-argument call: finishing the activity,
 * a view binding for its layout, or its view model. The binding branch inflates the layout and
 * looks up each required child in a fixed order, going one level deeper only when the previous
 * lookup found a view. Before each lookup the id of that view is stored, so when any lookup fails
 * the error names exactly that view. Because the result type is Any, callers must cast to what
 * their kind returns.
 */
package app.remove.animevideo

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import databinding.ActivityRestorationBinding
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.EditorBottomBar
import ixvelio.app.remove.screen.restore.RestorationActivity

// kind 0 closes the activity, 1 inflates its view binding, any other kind resolves its view model
class RestorationLazyInit(val activity: RestorationActivity, val kind: Int) :
    Lambda<Any>(0), () -> Any {
    /**
     * Every branch yields a value, so invoke never returns null; the binding branch instead throws
     * when the layout lacks a view.
     */
    override fun invoke(): Any =

        when (kind) {
            0 -> {
                // Ends the activity; Unit is returned because the function must yield Any.
                activity.finish()
                Unit
            }
            1 -> run {
                // With a null parent and attachToRoot false, the root's layout parameters from the
                // XML are dropped and the view stays detached.
                val view = activity.layoutInflater.inflate(R.layout.activity_restoration, null, false)
                // id must be reassigned before each lookup, or a failure would report the wrong
                // view's name.
                var id = R.id.blockView
                // Views are looked up among the inflated layout's descendants by id; a null means
                // the layout has no such view.
                val blockView = ViewBindings.findChildViewById<LinearLayout>(view, id)
                if (blockView != null) {
                    id = R.id.bottom_bar
                    val bottomBar = ViewBindings.findChildViewById<EditorBottomBar>(view, id)
                    if (bottomBar != null) {
                        id = R.id.bottom_view
                        // bottom_view must exist, but the binding keeps no field for it.
                        if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                            id = R.id.btnRetry
                            val btnRetry = ViewBindings.findChildViewById<TextView>(view, id)
                            if (btnRetry != null) {
                                id = R.id.image_only
                                val imageOnly = ViewBindings.findChildViewById<TextView>(view, id)
                                if (imageOnly != null) {
                                    id = R.id.imgBack
                                    val imgBack = ViewBindings.findChildViewById<ImageView>(view, id)
                                    if (imgBack != null) {
                                        id = R.id.layoutResultModels
                                        val layoutResultModels =
                                            ViewBindings.findChildViewById<LinearLayout>(view, id)
                                        if (layoutResultModels != null) {
                                            id = R.id.media_container
                                            val mediaContainer =
                                                ViewBindings.findChildViewById<FrameLayout>(view, id)
                                            if (mediaContainer != null) {
                                                id = R.id.success_message
                                                val successMessage =
                                                    ViewBindings.findChildViewById<TextView>(view, id)
                                                if (successMessage != null) {
                                                    id = ixvelio.app.remove.R.id.title
                                                    // title is likewise required but not kept in the
                                                    // binding.
                                                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                                        id = R.id.vHeader
                                                        val vHeader =
                                                            ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                                                        if (vHeader != null) {
                                                            id = R.id.video_effect
                                                            val videoEffect =
                                                                ViewBindings.findChildViewById<TextView>(view, id)
                                                            if (videoEffect != null) {
                                                                // The cast assumes the layout's root element is a
                                                                // ConstraintLayout; any other root throws
                                                                // ClassCastException here.
                                                                return@run ActivityRestorationBinding(
                                                                    view as ConstraintLayout,
                                                                    blockView,
                                                                    bottomBar,
                                                                    btnRetry,
                                                                    imageOnly,
                                                                    imgBack,
                                                                    layoutResultModels,
                                                                    mediaContainer,
                                                                    successMessage,
                                                                    vHeader,
                                                                    videoEffect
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
                // Reached only after a failed lookup; getResourceName turns the last stored id
                // into a full resource name for the message.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else -> {
                // Koin resolves the view model in the activity's store, so repeated calls return
                // the same instance while it lives.
                activity.getViewModel<RestorationViewModel>()
            }
        }
}
