/*
 * Routes UI events from the background generation screen to the activity: the constructor's type
 * picks the action, and p1 is cast to the payload that action expects. Type 0 handles a tapped
 * template, sending pro-only templates to launchBackgroundGeneration and otherwise opening a
 * confirm dialog. Type 1 loads categories and restarts the progress job, type 2 stores the pro
 * flag, type 3 goes back, and any other type opens the resize sheet.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import app.ui.sheet.BackgroundGenerationConfirmDialogFragment
import kotlinx.coroutines.launch
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.data.template.Template
import tn.g0_2
import app.tasks.BooleanUtils

class BackgroundGenerationHandler(val activity: BackgroundGenerationActivity, val type: Int) :
    Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (type) {
            0 -> {
                val template = p1 as Template
                // A pro-only template tapped by a non-premium user never reaches the confirm
                // dialog.
                if (BooleanUtils.isTrue(template.requiredPro) && !BooleanUtils.isPremium()) {
                    activity.launchBackgroundGeneration()
                } else {
                    // Nothing happens when the background, image or path is null or when g0_2.E
                    // rejects the path.
                    template.background?.image?.path?.let {
                        if (g0_2.E(it)) {
                            val fragmentManager = activity.supportFragmentManager
                            val listener = ResultCallback(activity, template)
                            val dialog = BackgroundGenerationConfirmDialogFragment()
                            dialog.template = template
                            // The listener is registered before show so the dialog's result is not
                            // missed; it only receives results set under this same key and is
                            // removed once the activity is destroyed.
                            fragmentManager.setFragmentResultListener(
                                "BackgroundGenerationConfirmDialogFragment",
                                activity,
                                listener
                            )
                            dialog.show(fragmentManager, null)
                        }
                    }
                }
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val a = p1 as List<MelvoVanHomeTemplateCategory>
                activity.controller.items = a
                // An empty list gives null here, so no progress job starts and any running one is
                // left going.
                val category = a.firstOrNull() as MelvoVanHomeTemplateCategory?
                category?.items?.let {
                    // Cancelling the previous job keeps a single loop advancing the progress bar.
                    activity.state?.cancel()
                    activity.state = activity.lifecycleScope.launch {
                        runGenerationProgress(
                            it,
                            activity,
                        )
                    }
                }
            }

            2 -> {
                val bool = p1 as Boolean
                activity.controller.isPro = bool
            }

            3 -> {
                activity.onBackPressed()
            }

            else -> {
                Analytics.getInstance().logEvent("SNAP_BG_RESIZE_CLICK_RESIZE", Bundle())
                ResizeBottomSheetFragment.show(
                    activity.supportFragmentManager,
                    activity.viewModel.aspectRatio,
                    activity,
                    ResizeResultListener(activity)
                )
            }
        }
    }
}
