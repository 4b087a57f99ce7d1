package ixvelio.app.remove

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import com.android.billingclient.api.ProxyBillingActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import playstore.PlayBillingService
import java.nio.file.Path
import java.nio.file.Paths

/**
 * What a device's host gives the app and Robolectric lacks: the Play Store's billing service and
 * the remote config its server serves. [register] puts the billing stand-in (stubs/playstore) in
 * the package manager under the Play Store's package, with the intent filter Play Billing looks
 * for, binds that component to it, and serves the config; [finish] ends a test's use of it.
 */
object PlayStoreHost {
    private const val BIND = "com.android.vending.billing.InAppBillingService.BIND"
    private val SERVICE = ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService")

    /** The premium plans of the PREMIUM_PLANS key, as the remote config server serves them. */
    private const val PREMIUM_PLANS = """[
        {"product_id":"premium_yearly","type":"subs","show":true,"order":0,"is_open_app_popup":true},
        {"product_id":"premium_weekly","type":"subs","show":true,"order":1},
        {"product_id":"premium_lifetime","type":"inapp","show":true,"order":2}]"""

    private val app get() = RuntimeEnvironment.getApplication()

    /** The store bound now. */
    lateinit var store: PlayBillingService

    /** The store listing of the app's products. */
    val listing: Path = Paths.get("stubs/playstore/listing.txt")

    /**
     * Installs [store] (by default one selling the products of [listing], whose buyers do not pay)
     * as the Play Store's billing service, and serves the remote config.
     */
    fun register(store: PlayBillingService = PlayBillingService(app, listing)) {
        val packages = shadowOf(app.packageManager)
        packages.addServiceIfNotPresent(SERVICE)
        if (packages.getIntentFiltersForService(SERVICE).isEmpty()) packages.addIntentFilterForService(SERVICE, IntentFilter(BIND))
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(BIND).setPackage(SERVICE.packageName).setComponent(SERVICE), SERVICE, store)
        this.store = store
        serveConfig()
    }

    /**
     * Serves the remote config as its server would, which no fetch reaches here: the premium plans
     * and [values]. They stand as the config's defaults, what the app reads when nothing is fetched.
     */
    fun serveConfig(vararg values: Pair<String, String>) {
        val served = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("PREMIUM_PLANS" to PREMIUM_PLANS) + values)
        JobTests.idleUntil(20_000) { served.isComplete }
        check(served.isSuccessful) { "remote config not served: ${served.exception}" }
    }

    /**
     * Plays the Play Store's purchase sheet for the purchase the app has just launched: Play
     * Billing's ProxyBillingActivity opens the sheet of the buy intent, and the sheet's answer,
     * the store's, goes back to it. Returns the sheet's intent.
     */
    fun answerPurchase(): Intent {
        var started: Intent? = null
        check(JobTests.idleUntil(20_000) { started = shadowOf(app).nextStartedActivity; started?.component?.className == ProxyBillingActivity::class.java.name }) {
            "Play Store host: timed out"
        }
        val proxy = Robolectric.buildActivity(ProxyBillingActivity::class.java, started).setup().get()
        val request = shadowOf(proxy).lastIntentSenderRequest
        val sheet = shadowOf(app).nextStartedActivity
        val answer = store.purchaseSheet(sheet)
        shadowOf(proxy).callOnActivityResult(request.requestCode, answer.resultCode, answer.resultData)
        return sheet
    }

    /**
     * Ends a test's use of the store. The premium flag its answers decide lives in the app's
     * preferences DataStore, which the process keeps from one test to the next, and a write to it
     * makes its change on the main thread, whose queue Robolectric drops after each test. So the
     * DataStore is let go, as a new process would: no test starts premium, or with the DataStore
     * held by a write cut off at the end of another. Its scope ends too, which frees its file: a
     * late read that makes the DataStore again for the same file then finds it free.
     */
    fun finish() {
        val delegate = Class.forName("preferences.PreferencesKt").getDeclaredField("dataStore\$delegate").apply { isAccessible = true }.get(null)
        fun field(name: String) = delegate.javaClass.getDeclaredField(name).apply { isAccessible = true }
        (field("scope").get(delegate) as CoroutineScope).cancel()
        field("scope").set(delegate, CoroutineScope(Dispatchers.IO + SupervisorJob()))
        field("INSTANCE").set(delegate, null)
    }
}
