/*
 * Decides whether ads may be requested by combining a remote config switch, a consent information
 * object taken at construction and a manual override. It also reads the IAB TCF strings from the
 * default SharedPreferences to check consent bit by bit, using hasConsentBit to read single
 * characters of those strings.
 */
package app.ads

import android.content.Context
import android.preference.PreferenceManager
import com.google.android.gms.internal.consent_sdk.zzc
import com.google.android.gms.internal.consent_sdk.zzl
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

class ConsentManager(val context: Context) {

    /**
     * Taken once per ConsentManager, so canShowAds always asks the same instance.
     */
    val consentInformation: zzl = zzc.zza(context).zzb()

    /**
     * When the IS_GDPR_ENABLED remote config value is false this returns true without checking
     * consent; otherwise either canRequestAds or consentOverride is enough to allow ads.
     */
    fun canShowAds(): Boolean {
        if (!Firebase.remoteConfig.getBoolean("IS_GDPR_ENABLED")) {
            return true
        }

        return consentInformation.canRequestAds() || consentOverride
    }

    /**
     * Allows ads while GDPR is on even if consentInformation refuses; it has no effect when
     * IS_GDPR_ENABLED is false.
     */
    var consentOverride : Boolean = false

    /**
     * Checks purpose and vendor consent bits in the IAB TCF strings kept in the default SharedPreferences.
     */
    fun hasTcfConsent(): Boolean {
        // Missing keys read as empty strings, which have no bit set, so with no stored TCF data
        // the method returns false at the purpose 1 check.
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val purposeConsents: String = prefs.getString("IABTCF_PurposeConsents", "") ?: ""
        val vendorConsents: String = prefs.getString("IABTCF_VendorConsents", "") ?: ""
        val vendorLegitimateInterests: String = prefs.getString("IABTCF_VendorLegitimateInterests", "") ?: ""
        val purposeLegitimateInterests: String = prefs.getString("IABTCF_PurposeLegitimateInterests", "") ?: ""
        val googleVendorId = 755

        val hasGoogleVendorConsent: Boolean = hasConsentBit(googleVendorId, vendorConsents)
        val hasGoogleVendorLegitimateInterest: Boolean = hasConsentBit(googleVendorId, vendorLegitimateInterests)
        // Purpose 1 must have consent; the range holds only that purpose.
        if (!(1..1).all { hasConsentBit(it, purposeConsents) }) return false
        if (hasGoogleVendorConsent) {
            // With vendor consent present, each of purposes 2, 7, 9 and 10 passes in one of two
            // ways: its own consent bit is set, or its legitimate-interest bit is set together
            // with the vendor's legitimate-interest bit at the googleVendorId position.
            return listOf(2, 7, 9, 10).all { purposeId ->
                (hasConsentBit(purposeId, purposeLegitimateInterests) && hasGoogleVendorLegitimateInterest) || (hasConsentBit(purposeId, purposeConsents) && hasGoogleVendorConsent)
            }
        } else return false
    }

    companion object {
        // Positions are 1-based; a '1' at that position means the bit is set.
        fun hasConsentBit(index: Int, s: String): Boolean =
            s.length >= index && s[index - 1] == '1'
    }

}
