/*
 * Opens the premium plan screen: onCreate logs a launch event with the source extra, resolves the
 * screen mode, switch state and selected service, and writes them into the view model's
 * limitedDealState before composing PremiumPlanScreen. It then seeds the subscription LiveData
 * from stored values, mirrors that value into the same state and asks the view model to reload
 * plans. The back button leaves the screen only when the should_open_home_screen_after_close extra
 * is absent or false.
 */
package ixvelio.app.remove.screen.premium

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import androidx.lifecycle.Observer
import app.editor.BaseActivity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import common.ActivityCallbacks
import kotlinx.coroutines.flow.update
import premium.PlanCollector
import premium.PremiumPlanActions
import premiumplan.PremiumPlanScreen
import premium.PremiumScreenMode
import premium.PremiumViewModel
import premium.Subscription
import app.enhance.RemoteConfigManager
import ixvelio.app.remove.IxveLioApplication
import util.isPremiumUser
import util.isTrue
import util.launchOnStarted
import util.readBoolean
import util.readString

class PremiumPlanActivity : BaseActivity() {
    /**
     * Created on first access without any locking, so it must only be read from the main thread;
     * the viewModel getter casts its value.
     */
    val viewModelLazy = lazy(LazyThreadSafetyMode.NONE, PremiumPlanActions(this, 4))

    override val viewModel: PremiumViewModel
        get() = viewModelLazy.value as PremiumViewModel

    override fun onBackPressed() {
        // With the extra set to true the press is swallowed: there is no super call and no back
        // event is logged.
        if (!intent.getBooleanExtra("should_open_home_screen_after_close", false)) {
            super.onBackPressed()
            Firebase.analytics.logEvent("PREMIUM_PLAN_CLICK_BACK", Bundle())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val source = intent.getStringExtra("source") ?: ""
        val launchParams = Bundle()
        launchParams.putAll(com.bumptech.glide.c_2.d("source" to source))
        Firebase.analytics.logEvent("PREMIUM_PLAN_LAUNCH", launchParams)
        // The extra is an index into PremiumScreenMode.entries; the default 2 picks the third
        // entry, and a value outside the range throws IndexOutOfBoundsException.
        val intExtra = intent.getIntExtra("screen_mode", 2)
        val premiumViewModel = viewModel
        val screenMode = PremiumScreenMode.entries[intExtra]
        // Only a non-normal screen showing the toggle can start with the switch turned off
        val isSwitchOn = if (screenMode != PremiumScreenMode.NORMAL) {
            if (isTrue(RemoteConfigManager.getOnboardingPlanConfig()?.showToggle)) {
                isTrue(RemoteConfigManager.getOnboardingPlanConfig()?.switchOn)
            } else {
                true
            }
        } else {
            true
        }
        // A missing or empty stored value falls back to remove_object.
        val selectedService = readString(IxveLioApplication.appContext, "SELECTED_SERVICE")
            .orEmpty()
            .takeIf { it.isNotEmpty() } ?: "remove_object"
        // The mode, switch and service are pushed into the screen state before setContent, so the
        // first composition already sees them.
        premiumViewModel.limitedDealState.update {
            it.copy(screenMode = screenMode, switchOn = isSwitchOn, selectedService = selectedService)
        }
        if (screenMode == PremiumScreenMode.POPUP) {
            Firebase.analytics.logEvent("PREMIUM_PLAN_POPUP_SHOW", Bundle())
        } else if (screenMode == PremiumScreenMode.LIMITED_DEAL) {
            Firebase.analytics.logEvent("LIMITED_DEAL_SCREEN_LAUNCH", Bundle())
        }
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            PremiumPlanScreen(this)
        }
        launchOnStarted(this, PlanCollector(this))
        // LiveData delivers to this observer only once the activity is started, so it still
        // receives the value set below.
        viewModel.subscription.observe(this, Observer(ActivityCallbacks(this, 17)))
        val subscriptionViewModel = viewModel
        val subscriptionLiveData = subscriptionViewModel.subscription
        // Only premium users read IS_LIFETIME; other users get the two-argument Subscription with
        // the stored type, or an empty string when none is stored.
        val subscription = if (isPremiumUser()) {
            val subscriptionType = readString(IxveLioApplication.appContext, "SUBSCRIPTION_TYPE") ?: ""
            val isLifetime = readBoolean(IxveLioApplication.appContext, "IS_LIFETIME", false)
            Subscription(true, subscriptionType, isLifetime)
        } else {
            val subscriptionType = readString(IxveLioApplication.appContext, "SUBSCRIPTION_TYPE") ?: ""
            Subscription(false, subscriptionType)
        }
        subscriptionLiveData.value = subscription
        // Copies the value just set into the screen state, so the composed screen sees it without
        // waiting on the observer.
        subscriptionViewModel.limitedDealState.update { it.copy(subscription = subscriptionLiveData.value) }
        // Loads the plans again now that the screen mode is set, which picks the promoted plan.
        viewModel.refreshPlans()
    }
}
