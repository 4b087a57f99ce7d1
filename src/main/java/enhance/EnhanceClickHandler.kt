/*
 * Routes clicks on the enhance screen's tutorials, zoom presets and premium prompts to actions on
 * the EnhanceImageActivity. Codes 0–4 and 10 close a tutorial and log an event, and 1 and 2 first
 * pass the tap on to a result view. Codes 6, 7 and 9 pick the zoom from the enabled state of the
 * two preset views, where the disabled preset marks the current factor, and ask the view model to
 * refresh. Code 8 and a non-premium 7 open the premium screen.
 */
package enhance

import android.os.Bundle
import android.view.View
import com.bumptech.glide.c_2
import premium.PremiumIntents
import app.tasks.BooleanUtils
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity
import analytics.Analytics

// Shared click listener of the enhance screen; the action code selects what a click does.
class EnhanceClickHandler(
    val activity: EnhanceImageActivity,
    val action: Int
) : View.OnClickListener {

    /**
     * The clicked view is ignored, so the result depends only on action; with(activity) resolves
     * binding(), viewModel() and premiumLauncher on the activity.
     */
    override fun onClick(v: View?) {
        with(activity) {
            when (action) {
                0 -> {
                    dismissTutorial()
                    val bundle = Bundle()
                    Analytics.instance().logEvent("TUTORIAL_VIEW_SELECT_MODEL_CLICK_SPOTLIGHT", bundle)
                }

                1 -> {
                    // The tap on the highlighted tutorial model is forwarded to the real result
                    // view, so that view's own click listener runs before the tutorial closes.
                    binding().tvResult2.performClick()
                    val bundle = Bundle()
                    Analytics.instance().logEvent("TUTORIAL_VIEW_SELECT_MODEL_CLICK_SPOTLIGHT", bundle)
                    dismissTutorial()
                }

                2 -> {
                    binding().tvResult3.performClick()
                    val bundle = Bundle()
                    Analytics.instance().logEvent("TUTORIAL_VIEW_SELECT_MODEL_CLICK_SPOTLIGHT", bundle)
                    dismissTutorial()
                }

                3 -> {
                    val bundle = Bundle()
                    Analytics.instance().logEvent("TUTORIAL_VIEW_SELECT_MODEL_CLICK_BUTTON", bundle)
                    dismissTutorial()
                }

                4 -> {
                    val bundle = Bundle()
                    Analytics.instance().logEvent("TUTORIAL_VIEW_SELECT_MODEL_CLICK_DISMISS", bundle)
                    dismissTutorial()
                }

                5 -> {
                    onBackPressed()
                }

                6 -> {
                    // The selected preset is disabled and the other one is enabled, so only one
                    // preset stays clickable; case 9 reads this state back.
                    binding().tvPreset2X.isEnabled = false
                    binding().tvPreset4X.isEnabled = true
                    viewModel().requestRefresh(2)
                    val bundle = Bundle()
                    bundle.putAll(c_2.d("zoom_factor" to 2.toString()))
                    Analytics.instance().logEvent("EDITOR_ENHANCE_CLICK_ZOOM", bundle)
                }

                7 -> {
                    // Non-premium users get the premium screen instead, and the preset states stay
                    // unchanged, so the current zoom is kept.
                    if (BooleanUtils.isPremiumUser()) {
                        binding().tvPreset4X.isEnabled = false
                        binding().tvPreset2X.isEnabled = true
                        viewModel().requestRefresh(4)
                        val bundle = Bundle()
                        bundle.putAll(c_2.d("zoom_factor" to 4.toString()))
                        Analytics.instance().logEvent("EDITOR_ENHANCE_CLICK_ZOOM", bundle)
                    } else {
                        val intent = PremiumIntents.createIntent(
                            context = this,
                            source = "select_enhance_quality",
                        )
                        premiumLauncher.launch(intent)
                    }
                }

                8 -> {
                    // The notice is hidden before the premium screen opens with its own source
                    // tag.
                    binding().tvMoreFaceDetected.visibility = View.GONE
                    val intent = PremiumIntents.createIntent(
                        context = this,
                        source = "image_enhance_more_face_detected",
                    )
                    premiumLauncher.launch(intent)
                }

                9 -> {
                    // This refreshes at the current zoom. After case 6, 2X is disabled, so the
                    // factor is 2; after case 7, 2X is enabled, so the factor is 4.
                    val factor = if (binding().tvPreset2X.isEnabled) 4 else 2
                    viewModel().requestRefresh(factor)
                }

                10 -> {
                    dismissTutorial()
                    val bundle = Bundle()
                    Analytics.instance().logEvent("TUTORIAL_VIEW_BEFORE_AFTER_CLICK_DISMISS", bundle)
                }

                else -> {
                    // This branch handles every other code, including 11, which
                    // TutorialInflateListener sets on the tutorial's action button. It moves from
                    // the before/after tutorial to the slider tutorial.
                    val bundle = Bundle()
                    Analytics.instance().logEvent("TUTORIAL_VIEW_BEFORE_AFTER_CLICK_BUTTON", bundle)
                    showSliderTutorial()
                }
            }
        }
    }
}
