/*
 * Turns home-screen actions into activity launches and analytics events for a HomeComposeActivity.
 * Deep links open as VIEW intents, the pro button opens the premium plan screen, and services
 * either start TemplatesActivity directly or first request photo or video permissions through
 * ImagePicker or MediaPermissions, whose callbacks start the next screen. Each public action logs
 * a HOMEPAGE_ event after starting its work. Construction calls registerForActivityResult, which
 * AndroidX allows only before the activity is started, so the navigator has to be built early in
 * the activity's life.
 */
package app.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import app.ui.lambdas.ServicePickerLauncher
import premium.PremiumIntents
import logging.LogRegistry
import premium.PremiumScreenMode
import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.picker.ImagePicker
import ixvelio.app.remove.screen.setting.SettingActivity
import ixvelio.app.remove.screen.templates.TemplatesActivity
import ixvelio.app.remove.screen.video.picker.MediaPermissions

class HomeNavigator(
    val activity: HomeComposeActivity,
    deepLinkState: DeepLinkState
) {
    private val imagePicker = ImagePicker(activity)
    private val videoPicker = MediaPermissions(activity)

    /** The activity, for callers that only need a context. */
    val context: Context
        get() = activity

    init {
        this.activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            // The launcher is not kept, so no result ever arrives here.
            ActivityResultCallback<ActivityResult> { }
        )
    }

    /**
     * Logs HOMEPAGE_CLICK_TOP_BANNER with the link under "deeplink" even when opening failed,
     * because openDeepLink catches its own errors.
     */
    fun onDeepLinkClicked(deepLink: String) {
        openDeepLink(deepLink)
        val bundle = bundleOf("deeplink" to deepLink)
        analytics.Analytics.getInstance().logEvent("HOMEPAGE_CLICK_TOP_BANNER", bundle)
    }

    fun openDeepLink(deepLink: String) {
        // A malformed link or no activity that handles the VIEW intent is logged through
        // LogRegistry instead of crashing the home screen.
        try {
            val uri = Uri.parse(deepLink)
            activity.startActivity(Intent("android.intent.action.VIEW", uri))
        } catch (e: Throwable) {
            LogRegistry.logError(e)
        }
    }

    /**
     * Starts the premium plan screen with source "home_pro_icon" and the given mode, then logs
     * HOMEPAGE_CLICK_PRO_BUTTON with an empty bundle.
     */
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

    /** Opens the app's settings from the home top bar. */
    fun openSettingScreen() {
        val intent = Intent(activity, SettingActivity::class.java)
        activity.startActivity(intent)
        val bundle = Bundle()
        analytics.Analytics.getInstance().logEvent("HOMEPAGE_CLICK_SETTING", bundle)
    }

    /**
     * photo_collage and any unlisted id go through the image permission request, enhance_video
     * through the video one, and templates opens at once; in each case HOMEPAGE_CLICK_SERVICE is
     * logged with the id as service_mode, whether or not permission is later granted.
     */
    fun onServiceSelected(service: String) {
        when (service) {
            "photo_collage" -> imagePicker.requestPermissions(MineBexLaunchCallback(this), true)
            "templates" -> {
                activity.startActivity(Intent(activity, TemplatesActivity::class.java))
            }
            "enhance_video" -> videoPicker.requestPermissions({ NavigationActionLambda(2, this)(it) }, true)
            else -> imagePicker.requestPermissions(ServicePickerLauncher(this, service), true)
        }
        analytics.Analytics.getInstance().logEvent("HOMEPAGE_CLICK_SERVICE", bundleOf("service_mode" to service))
    }

    /** Opens a service the home screen offers, such as the service of an onboarding popup. */
    fun openService(service: String) {
        // Delegates entirely, so services opened from popups log the same HOMEPAGE_CLICK_SERVICE
        // event.
        onServiceSelected(service)
    }
}
