package app.video.enhance

import app.dialog.TierSelectionListener
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerActivity
import premium.PremiumIntents

/**
 * The video enhancer's answer to the free or pro quality choice made before saving (see
 * EnhanceScreenAction kind 1): the standard quality saves at once through [onStandard], the pro
 * quality opens the premium plans.
 */
internal class OnSwapListener(
    private val activity: VideoEnhancerActivity,
    private val onStandard: () -> Any?,
) : TierSelectionListener {

    override fun onStandardSelected() {
        onStandard()
    }

    override fun onProSelected() {
        activity.startActivity(PremiumIntents.createIntent(activity, "enhance_video"))
    }
}
