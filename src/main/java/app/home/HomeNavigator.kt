package app.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import app.ui.lambdas.DispatchLambda
import callbacks.TaggedDispatcher
import premium.PremiumIntents
import logging.LogRegistry
import premium.PremiumScreenMode
import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.picker.ImagePicker
import ixvelio.app.remove.screen.templates.TemplatesActivity
import ixvelio.app.remove.screen.video.picker.MediaPermissions

class HomeNavigator(
    val activity: HomeComposeActivity,
    cornerOutlineProvider: CornerOutlineProvider
) {
    private val imagePicker = ImagePicker(activity)
    private val videoPicker = MediaPermissions(activity)

    /**
     * Activity result registration must happen before the activity reaches STARTED, so this
     * navigator has to be built early in the activity's lifecycle.
     */
    init {
        this.activity.registerForActivityResult(
            androidx.fragment.app.a1_2(2),
            TaggedDispatcher(this, 28)
        )
    }

    fun onDeepLinkClicked(deepLink: String) {
        // openDeepLink catches its own errors, so the next lines still run when the link cannot be
        // opened.
        openDeepLink(deepLink)
        val bundle = bundleOf("deeplink" to deepLink)
        analytics.Analytics.getInstance().logEvent("HOMEPAGE_CLICK_TOP_BANNER", bundle)
    }

    fun openDeepLink(deepLink: String) {
        // A malformed link, or one that no installed app can handle, is logged here instead of
        // being thrown.
        try {
            val uri = Uri.parse(deepLink)
            activity.startActivity(Intent("android.intent.action.VIEW", uri))
        } catch (e: Throwable) {
            LogRegistry.instance.logError(e)
        }
    }

    fun openProPlan(mode: PremiumScreenMode) {
        activity.startActivity(
            PremiumIntents.premiumPlanIntent(
                activity,
                "home_pro_icon",
                mode,
                8
            )
        )
        analytics.Analytics.getInstance().logEvent("HOMEPAGE_CLICK_PRO_BUTTON", Bundle())
    }

    /**
     * Routes by service id. Unknown ids fall through to the image picker, which receives the id.
     */
    operator fun invoke(service: String) {
        when (service) {
            "photo_collage" -> imagePicker.requestAccess(MineBexLaunchCallback(this), true)
            "templates" -> {
                activity.startActivity(Intent(activity, TemplatesActivity::class.java))
            }
            "enhance_video" -> videoPicker.requestAccess(NavigationActionLambda(this, 2), true)
            else -> imagePicker.requestAccess(DispatchLambda(14, this, service), true)
        }
        // Runs for every id, including requests where access is later denied.
        analytics.Analytics.getInstance().logEvent("HOMEPAGE_CLICK_SERVICE", bundleOf("service_mode" to service))
    }
}
