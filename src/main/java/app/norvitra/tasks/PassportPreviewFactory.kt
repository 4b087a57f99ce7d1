/*
 * Builds one of three objects for the passport editor preview screen when invoked, chosen by the
 * kind fixed at construction: an adjust-menu Epoxy controller, a view binding built from a freshly
 * inflated layout, or the screen's NorviTraViewModel resolved through Koin. Because the result is
 * typed Any, callers must cast it to the type that matches the kind they passed. Each call for
 * kind 0 or 1 creates a new object, and nothing is cached in this class.
 */
package app.norvitra.tasks

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.holder.NorviTraEditorPreviewBinding
import com.airbnb.epoxy.EpoxyRecyclerView
import com.bumptech.glide.d_2
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.slider.SnapSlider
import ixvelio.app.remove.norvitra.screen.editor.preview.NorviTraEditorPreviewActivity
import ixvelio.app.remove.norvitra.screen.editor.preview.adjust.AdjustMenuEpoxyController

/**
 * Implements the no-argument function type, so an instance can be passed wherever a producer
 * lambda is expected. Depending on kind, activity supplies the inflater, the view model store or
 * the Koin scope.
 */
class PassportPreviewFactory(
    val activity: NorviTraEditorPreviewActivity,
    val kind: Int,
) : () -> Any {

    // 0: adjust menu controller, 1: screen binding, otherwise: the screen's view model
    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // The controller and its callbacks both receive the same activity, and the
                // callbacks get 0 as their second argument.
                return AdjustMenuEpoxyController(
                    activity,
                    PreviewCallbacks(activity, 0)
                )
            }

            1 -> {
                val layoutInflater = activity.layoutInflater
                // The layout is inflated with no parent and attachToRoot false, so the returned
                // view is the layout's own root and is not attached to any hierarchy here.
                val view = layoutInflater.inflate(R.layout.activity_passport_maker_editor_preview, null, false)
                // Every required child has to be present; otherwise the id of the first missing one is reported
                var missingId = R.id.bottom_layout
                // Each step sets missingId before its lookup, so the check that fails first leaves
                // its own id behind. The result of d_2.o is cast to a nullable view type, and a
                // null result drops out of the chain to the throw below.
                if (d_2.o(R.id.bottom_layout, view) as LinearLayout? != null) {
                    missingId = R.id.btn_next
                    // A view that is present but of another class makes this cast throw
                    // ClassCastException instead of reaching the NullPointerException below.
                    val btnNext = d_2.o(R.id.btn_next, view) as LinearLayout?
                    if (btnNext != null) {
                        missingId = R.id.guideline
                        val guideline = d_2.o(R.id.guideline, view) as ImageView?
                        if (guideline != null) {
                            missingId = R.id.image_view
                            val imageView = d_2.o(R.id.image_view, view) as ImageView?
                            if (imageView != null) {
                                missingId = R.id.iv_close
                                val ivClose = d_2.o(R.id.iv_close, view) as ImageView?
                                if (ivClose != null) {
                                    missingId = R.id.layout_tooltip
                                    val layoutTooltip = d_2.o(R.id.layout_tooltip, view) as ConstraintLayout?
                                    if (layoutTooltip != null) {
                                        missingId = R.id.preview_container
                                        val previewContainer = d_2.o(R.id.preview_container, view) as CardView?
                                        if (previewContainer != null) {
                                            missingId = R.id.rcv_menu
                                            val rcvMenu = d_2.o(R.id.rcv_menu, view) as EpoxyRecyclerView?
                                            if (rcvMenu != null) {
                                                missingId = R.id.sc_flip_face
                                                val scFlipFace = d_2.o(R.id.sc_flip_face, view) as SwitchCompat?
                                                if (scFlipFace != null) {
                                                    missingId = R.id.slider
                                                    val slider = d_2.o(R.id.slider, view) as SnapSlider?
                                                    if (slider != null) {
                                                        missingId = R.id.toolbar
                                                        if (d_2.o(R.id.toolbar, view) as Toolbar? != null) {
                                                            missingId = R.id.tv_title
                                                            if (d_2.o(R.id.tv_title, view) as TextView? != null) {
                                                                // The cast assumes the layout root is a
                                                                // ConstraintLayout, so any other root class throws
                                                                // ClassCastException here even after every child
                                                                // check has passed.
                                                                val root = view as ConstraintLayout
                                                                // The arguments are positional, so their order must
                                                                // stay aligned with the binding constructor's
                                                                // parameters.
                                                                return NorviTraEditorPreviewBinding(
                                                                    root,
                                                                    btnNext,
                                                                    guideline,
                                                                    imageView,
                                                                    ivClose,
                                                                    layoutTooltip,
                                                                    previewContainer,
                                                                    rcvMenu,
                                                                    scFlipFace,
                                                                    slider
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
                // For example, if image_view is absent, the chain stops right after missingId was
                // set to R.id.image_view, so the message carries that resource's full name as
                // getResourceName returns it.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            else -> {
                // Any kind other than 0 and 1, such as 2 or -1, reaches this branch.
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = activity.getKoinScope()
                // The view model is resolved against the activity's own store, default creation
                // extras and Koin scope, so its lifetime follows that activity's ViewModelStore.
                return resolveViewModel(
                    NorviTraViewModel::class,
                    viewModelStore,
                    extras = defaultViewModelCreationExtras,
                    scope = scope
                )
            }
        }
    }
}
