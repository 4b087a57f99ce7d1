package ads

import android.content.Intent
import android.preference.PreferenceManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerEditorActivity
import mediation.ConsentUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 52: a screen opening asks for consent, forwards it to the ad networks and starts the ads SDK. */
@RunWith(RobolectricTestRunner::class)
class AdsManagerTest {

    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    @Test
    fun consentForwardedWhenScreenOpens() {
        val app = JobTests.app
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaultsAsync(mapOf("IS_ADMOB_ENABLED" to true, "IS_GDPR_ENABLED" to true))
        assertTrue(JobTests.idleUntil { remoteConfig.getBoolean("IS_GDPR_ENABLED") })
        // The consent platform has stored that GDPR applies to this user.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("IABTCF_gdprApplies", 1).commit()
        ConsentUtil.consent = null

        Robolectric.buildActivity(VideoEnhancerEditorActivity::class.java, Intent(app, VideoEnhancerEditorActivity::class.java)).setup()
        val ads = GlobalContext.get().get<AdsManager>()
        assertTrue(JobTests.idleUntil(5_000) { ConsentUtil.consent != null })
        assertTrue(ads.initRequested)
        // The consent platform allows ads, so the networks are told the user consented.
        assertEquals("1", ConsentUtil.consent!!.getString("gdpr"))
        assertTrue(ads.isAdsEnabled())
    }
}
