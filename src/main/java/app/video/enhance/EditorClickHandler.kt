/*
 * Handles the editor's two clicks: back, which logs an analytics event and navigates back, and
 * start, which logs the chosen quality then decides whether enhancement starts now, after an
 * interstitial, or via the premium screen.
 */
package app.video.enhance

import analytics.firebaseAnalytics
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.media.ui.QualityLevel
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerEditorActivity
import utils.getSavedEnhanceVideoCount
import utils.isPremium

fun VideoEnhancerEditorActivity.editorClickHandler(action: Int, view: View) {
    when (action) {
        0 -> {
            val bundle = Bundle()
            firebaseAnalytics.logEvent("ENHANCE_VIDEO_CLICK_BACK", bundle)
            onBackPressed()
        }

        else -> {
            val quality = binding.qualityOption.currentQuality.value
            val bundle = bundleOf("quality" to quality)
            firebaseAnalytics.logEvent("ENHANCE_VIDEO_START_ENHANCE", bundle)
            binding.videoTrimmer.pause()
            // Premium users and users with zero saved enhancements start at once; for example, a
            // count of 1 at FHD goes through the ad.
            if (isPremium()) {
                startEnhance()
            } else if (getSavedEnhanceVideoCount() == 0) {
                startEnhance()
            } else if (binding.qualityOption.selectedQuality == QualityLevel.QUALITY_FHD) {
                // FHD is enhanced after an interstitial ad, other qualities open the premium screen
                val onAdFinished = { startEnhance() }
                // Loading is set here and finished in onAdClosed before enhancement starts.
                viewModel.setLoading(false)
                val ads = adsManager
                val onAdClosed: (Boolean) -> Unit = { _ ->
                    viewModel.finishLoading()
                    onAdFinished()
                }
                if (ads.canShowInterstitial()) {
                    ads.interstitialAdHolder.show(this, onAdClosed)
                } else {
                    // With no interstitial ready the callback runs directly, so enhancement still
                    // starts.
                    onAdClosed(true)
                }
            } else {
                // Non-premium users choosing another quality are sent to the premium plans screen
                // instead.
                val intent = PremiumPlanActivity.createIntent(this, "select_enhance_video_quality")
                premiumLauncher.launch(intent)
            }
        }
    }
}
