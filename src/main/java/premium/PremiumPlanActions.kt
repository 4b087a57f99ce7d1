/*
 * Gathers the premium screen's click and close actions into one Function0 chosen by mode. Mode 0
 * finishes with a result for listed sources, 1 closes the screen, 2 opens the terms page, 3 starts
 * a purchase restore, and any other mode resolves the screen's view model. Modes 0 and 1 also
 * start the home screen before finishing when the launching intent sets
 * should_open_home_screen_after_close.
 */
package premium

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.constants3.ResourceKeys
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ixvelio.app.remove.screen.home.HomeComposeActivity
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.premium.PremiumPlanActivity

internal class PremiumPlanActions(val activity: PremiumPlanActivity, val mode: Int) :
    Function0<Any?> {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any? = when (mode) {
        0 -> {
            // Mode 0 acts only when the launching intent's source is one of these seven values;
            // any other source, or none, leaves the activity open and just returns Unit.
            if (activity.intent.getStringExtra("source") in "select_tier_popup".let {
                    listOf(
                        it, "select_enhance_download_popup", "select_enhance_quality", "image_enhance_more_face_detected",
                        "select_editor_popup", "home_service_use_case_pro_icon", "super_erase_premium_popup"
                    )
                }) {
                val intent = Intent()
                intent.putExtra("source", activity.intent.getStringExtra("source"))
                // Copies every launching extra into the result, so the caller gets its own
                // arguments back along with the same data Uri.
                activity.intent.extras?.let { intent.putExtras(it) }
                intent.data = activity.intent.data
                activity.setResult(Activity.RESULT_OK, intent)
                // The home screen is started with the premium key set to false, before finish
                // runs.
                if (activity.intent.getBooleanExtra("should_open_home_screen_after_close", false)) {
                    activity.startActivity(Intent(activity, HomeComposeActivity::class.java).putExtra(ResourceKeys.PREMIUM_BUNDLE_KEY, false))
                }
                activity.finish()
            }
            Unit
        }

        1 -> {
            // The close is logged only for the limited-deal variant; the screen closes either way.
            if (activity.viewModel.isLimitedDeal()) Firebase.analytics.logEvent("LIMITED_DEAL_SCREEN_CLICK_CLOSE", Bundle())
            if (activity.intent.getBooleanExtra("should_open_home_screen_after_close", false)) {
                activity.startActivity(Intent(activity, HomeComposeActivity::class.java).putExtra(ResourceKeys.PREMIUM_BUNDLE_KEY, false))
            }
            activity.finish()
        }

        2 -> {
            Firebase.analytics.logEvent("PREMIUM_PLAN_CLICK_TERMS_AND_POLICY", Bundle())
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.terms_of_service_url)))
            // A failure to start the viewer, such as no app that can open the link, is logged
            // instead of crashing the click.
            try {
                activity.startActivity(intent)
            } catch (e: Exception) {
                timber.log.Timber.e(e)
            }
            Unit
        }

        3 -> {
            Firebase.analytics.logEvent("PREMIUM_PLAN_CLICK_RESTORE_PURCHASE", Bundle())
            val viewModel = activity.viewModel
            // The restore runs in the view model's scope, so it continues after this call returns
            // and is cancelled when the view model is cleared.
            viewModel.viewModelScope.launch { PurchaseRestoreJob(viewModel).run() }
            Unit
        }

        else -> {
            // Resolves the screen's view model through the Koin scope of the activity.
            val viewModelStore = activity.viewModelStore
            val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
            val koinScope = activity.getKoinScope()
            // This is the only mode whose result is not Unit: it returns the PremiumViewModel
            // itself.
            resolveViewModel(PremiumViewModel::class, viewModelStore, extras = defaultViewModelCreationExtras, scope = koinScope)
        }
    }
}
