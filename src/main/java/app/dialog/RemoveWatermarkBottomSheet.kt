/*
 * Shows the remove-watermark bottom sheet. onCreate logs a launch event, and onCreateDialog
 * supplies an ActionSheetDialog. onCreateView inflates the layout, checks every required view and
 * stores three of them in a binding. onViewCreated uses that binding to wire the close,
 * remove-limit and watch-ads clicks. It then hands the root view and BottomSheetLambda kind 0 to
 * BooleanUtils.afterMeasured.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ixvelio.app.remove.R
import app.holder.RemoveWatermarkBinding
import ads.AdsManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import app.tasks.BooleanUtils
import analytics.Analytics
import base.ActionSheetDialog
import base.BaseBottomSheetDialogFragment

class RemoveWatermarkBottomSheet : BaseBottomSheetDialogFragment() {

    /**
     * This stays null until onCreateView finds every required view; no code here sets it back to
     * null.
     */
    var binding: RemoveWatermarkBinding? = null

    /** The ads manager of the fragment's Koin scope, for the watch-ads option. */
    @OptIn(KoinInternalApi::class)
    val ads: Lazy<AdsManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get<AdsManager>() }

    /**
     * requireNotNull throws IllegalArgumentException when binding is null, so call this only after
     * onCreateView has returned.
     */
    fun requireBinding(): RemoveWatermarkBinding {
        return requireNotNull(binding)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs each time the fragment is created, including when it is recreated after a
        // configuration change.
        Analytics.getInstance()
            .logEvent("LOGO_REMOVE_POPUP_LAUNCH", Bundle())

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Returns an ActionSheetDialog themed with ActionSheetStyle and does not call the base
        // implementation.
        return ActionSheetDialog(requireContext(), R.style.ActionSheetStyle)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.bottom_sheet_remove_watermark, container, false)
        // Tracks the view being looked up so a missing one can be reported by name.
        var id = R.id.bottom_space
        // Each lookup must return non-null before the next id is tried. The first null skips ahead
        // to the exception at the end. Only close, removeLimit and watchAds go into the binding;
        // the other views are checked and then discarded.
        if ((com.bumptech.glide.d_2.o(R.id.bottom_space, view) as Space?) != null) {
            id = R.id.close
            val close = com.bumptech.glide.d_2.o(R.id.close, view) as ImageView?
            if (close != null) {
                id = R.id.earn_save_des
                if ((com.bumptech.glide.d_2.o(R.id.earn_save_des, view) as TextView?) != null) {
                    id = R.id.earn_save_des_pro
                    if ((com.bumptech.glide.d_2.o(R.id.earn_save_des_pro, view) as TextView?) != null) {
                        id = R.id.earn_save_title
                        if ((com.bumptech.glide.d_2.o(R.id.earn_save_title, view) as TextView?) != null) {
                            id = R.id.earn_save_title_pro
                            if ((com.bumptech.glide.d_2.o(R.id.earn_save_title_pro, view) as TextView?) != null) {
                                id = R.id.error_image
                                if ((com.bumptech.glide.d_2.o(R.id.error_image, view) as ImageView?) != null) {
                                    id = ixvelio.app.remove.R.id.icon
                                    if ((com.bumptech.glide.d_2.o(ixvelio.app.remove.R.id.icon, view) as ImageView?) != null) {
                                        id = R.id.icon_pro
                                        if ((com.bumptech.glide.d_2.o(R.id.icon_pro, view) as ImageView?) != null) {
                                            id = R.id.remove_limit
                                            val removeLimit =
                                                com.bumptech.glide.d_2.o(R.id.remove_limit, view) as ConstraintLayout?
                                            if (removeLimit != null) {
                                                id = ixvelio.app.remove.R.id.title
                                                if ((com.bumptech.glide.d_2.o(ixvelio.app.remove.R.id.title, view) as TextView?) != null) {
                                                    id = R.id.watch_ads
                                                    val watchAds =
                                                        com.bumptech.glide.d_2.o(R.id.watch_ads, view) as ConstraintLayout?
                                                    if (watchAds != null) {
                                                        // The root is cast to ConstraintLayout, so the
                                                        // layout's top-level element must be one.
                                                        binding = RemoveWatermarkBinding(
                                                            view as ConstraintLayout,
                                                            close,
                                                            removeLimit,
                                                            watchAds
                                                        )
                                                        return requireBinding().root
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
        // For example, if earn_save_title is missing, id still holds that id, and the message
        // gives its full resource name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listeners for close, removeLimit and watchAds get arities 0, 1 and 2.
        requireBinding().close.setOnClickListener(LogoRemoveDialogClickListener(this, 0))
        requireBinding().removeLimit.setOnClickListener(LogoRemoveDialogClickListener(this, 1))

        // The option is shown only when SHOW_WATCH_ADS_OPTION is true on the object that c_2.u()
        // returns. Otherwise GONE removes it from the layout.
        requireBinding().watchAds.visibility =
            if (com.bumptech.glide.c_2.u().getBoolean("SHOW_WATCH_ADS_OPTION")) {
                View.VISIBLE
            } else View.GONE
        // The listener is set even when the option is hidden, but a GONE view gets no clicks.
        requireBinding().watchAds.setOnClickListener(LogoRemoveDialogClickListener(this, 2))
        // BottomSheetLambda kind 0 uses this view's measuredHeight as the peek height and expands
        // the sheet.
        BooleanUtils.afterMeasured(view, BottomSheetLambda(this, 0))
    }

}
