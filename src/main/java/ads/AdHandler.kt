package ads

import android.content.Context
import app.ads.ConsentManager

/**
 * What banner ads are built from: AdsManager.createBannerAd creates its AdView in this context,
 * and only while this consent manager allows ads. Koin builds one per request (AdsModule).
 */
class AdHandler(val context: Context, val consentManager: ConsentManager)
