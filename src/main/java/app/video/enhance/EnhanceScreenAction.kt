/*
 * Runs one of five actions of the enhance screen, chosen by kind: a direct save, the save-button
 * click, an AdsManager lookup, view binding inflation or view model creation. The click logs an
 * analytics event and pauses both players. It then saves at once, shows the daily-limit dialog, or
 * opens the tier dialog. That dialog's listener wraps a kind-0 action, so it can end in the same
 * save. Inflation checks the required child views one by one and throws on the first that is
 * missing.
 */
package app.video.enhance

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBindings
import ads.AdsManager
import app.dialog.DailyLimitDialogFragment
import app.dialog.TierSelectDialog
import app.holder.ActivityEnhanceVideoBinding
import app.tasks.BooleanUtils
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.SaveButton
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerActivity
import ixvelio.app.remove.screen.video.enhance.view.BeforeAfterVideoSlider
import ixvelio.app.remove.screen.video.enhance.view.VideoEnhancerResultSelectionView

/**
 * Actions of [VideoEnhancerActivity] selected by [kind]: the save click handling,
 * lazy dependency lookup, view binding inflation and view model creation.
 */
internal class EnhanceScreenAction(
    private val activity: VideoEnhancerActivity,
    private val kind: Int,
) : Function0<Any?> {

    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): Any? {
        // The two click kinds return Unit. Kinds 2 and 3 return the object they build, and any
        // kind above 3 creates the view model.
        return when (kind) {
            0 -> {
                // Saves the enhanced video (shareResult hands its path to the gallery save).
                activity.viewModel.shareResult()
                Unit
            }
            1 -> {
                Firebase.analytics.logEvent("VIDEO_ENHANCER_RESULT_CLICK_SAVE", Bundle())

                // Players pause before any branch runs, so playback does not go on behind a dialog
                // or during the save.
                activity.binding.videoView.pausePlayers()

                // Cases are tried in order and the first true one wins: premium users and a
                // remaining count of exactly 0 save straight away, while a null count matches
                // neither of those two cases.
                when {
                    BooleanUtils.isPremium() -> activity.viewModel.shareResult()

                    BooleanUtils.getRemainingCount() == 0 -> activity.viewModel.shareResult()

                    activity.viewModel.isDailyLimitReached("enhance_video") -> {
                        val dialog = DailyLimitDialogFragment()
                        dialog.arguments = bundleOf("service" to "enhance_video", "media_type" to "video")
                        dialog.show(activity.supportFragmentManager, null)
                    }

                    else -> {
                        // The kind-0 action calls shareResult. It is given to OnSwapListener
                        // together with the activity, and that listener is set on the tier dialog.
                        val onSuccess = EnhanceScreenAction(activity, 0)
                        val onPurchase = OnSwapListener(activity, onSuccess)
                        val dialog = TierSelectDialog()
                        dialog.arguments = bundleOf("BUNDLE_SERVICE" to "snap_bg")
                        dialog.listener = onPurchase
                        dialog.show(activity.supportFragmentManager, "DownloadEnhanceImageFragment")
                    }
                }
                Unit
            }
            2 -> activity.getKoinScope().get<AdsManager>(AdsManager::class, null, null)
            3 -> inflateBinding(activity.layoutInflater)
            else -> createVideoViewModel(activity.viewModelStore, activity.defaultViewModelCreationExtras)
        }
    }

    @OptIn(KoinInternalApi::class)
    private fun createVideoViewModel(
        viewModelStore: ViewModelStore,
        creationExtras: CreationExtras,
    ): VideoEnhancerViewModel {
        val scope = activity.getKoinScope()
        // The view model comes from the activity's Koin scope and its ViewModelStore, with the
        // activity's default creation extras.
        return resolveViewModel(
            VideoEnhancerViewModel::class,
            viewModelStore,
            extras = creationExtras,
            scope = scope,
        )
    }

    private fun inflateBinding(inflater: LayoutInflater): ActivityEnhanceVideoBinding {
        // Inflated with no parent; the root must be a LinearLayout for the cast at the end to
        // succeed.
        val root = inflater.inflate(R.layout.activity_enhance_video, null, false)

        // Tracks the id of the view checked last, for the missing-view error below.
        var id = R.id.ic_close
        // Toolbar and tv_title are only checked for presence; the binding keeps the root and the
        // other five views.
        val icClose = ViewBindings.findChildViewById<ImageView>(root, id)
        if (icClose != null) {
            id = R.id.save
            val save = ViewBindings.findChildViewById<SaveButton>(root, id)
            if (save != null) {
                id = R.id.toolbar
                if (ViewBindings.findChildViewById<Toolbar>(root, id) != null) {
                    id = R.id.tv_sub_title
                    val tvSubTitle = ViewBindings.findChildViewById<TextView>(root, id)
                    if (tvSubTitle != null) {
                        id = R.id.tv_title
                        if (ViewBindings.findChildViewById<TextView>(root, id) != null) {
                            id = R.id.video_option
                            val videoOption = ViewBindings.findChildViewById<VideoEnhancerResultSelectionView>(root, id)
                            if (videoOption != null) {
                                id = R.id.video_view
                                val videoView = ViewBindings.findChildViewById<BeforeAfterVideoSlider>(root, id)
                                if (videoView != null) {
                                    return ActivityEnhanceVideoBinding(
                                        root as LinearLayout,
                                        icClose,
                                        save,
                                        tvSubTitle,
                                        videoOption,
                                        videoView,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // For example, when video_option is absent, id still holds R.id.video_option, so the
        // message names that resource.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
