/*
 * Turns a two-letter country code into a flag emoji, finds the device's country from the SIM or,
 * on non-CDMA phones, the network, maps an English country name back to its ISO code, and copies
 * an image layer's rotation, scale, translation and width into a transform record. The functions
 * share no state.
 */
package app.work.util

import android.content.Context
import android.telephony.TelephonyManager
import android.widget.ImageView
import ixvelio.app.remove.norvitra.screen.base.NorviTraLayerTransformInfo
import java.util.Locale

// The passport maker's country and layer helpers, brought out of the merged WorkUtilsKt holder.

public fun countryCodeToFlagEmoji(countryCode: String): String {
    // Any length but two, including empty, comes back unchanged, as does a pair that is not two
    // letters; "fr" becomes the regional indicators for F and R, which render as one flag.
    if (countryCode.length != 2) {
        return countryCode
    }
    val upperCode = countryCode.uppercase(Locale.getDefault())
    // Shifts 'A'..'Z' onto the regional indicator symbols
    val first = Character.codePointAt(upperCode, 0) + 127397
    val second = Character.codePointAt(upperCode, 1) + 127397
    if (Character.isLetter(upperCode[0]) && Character.isLetter(upperCode[1])) {
        return String(Character.toChars(first)) + String(Character.toChars(second))
    }
    return countryCode
}

public fun getCountryLocale(context: Context): Locale? {
    try {
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val simCountryIso = manager.simCountryIso
        // The SIM country wins, and the network is asked only when the SIM gives no two-letter
        // code; a thrown exception or no code yields null.
        if (simCountryIso != null && simCountryIso.length == 2) {
            return Locale(Locale.US.language, simCountryIso.lowercase(Locale.US))
        }
        if (manager.phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
            val networkCountryIso = manager.networkCountryIso
            if (networkCountryIso != null && networkCountryIso.length == 2) {
                return Locale(Locale.US.language, networkCountryIso.lowercase(Locale.US))
            }
        }
    } catch (e: Exception) {
    }
    return null
}

public fun String.toIsoCountryCode(): String? {
    val isoCountries = Locale.getISOCountries()
    for (code in isoCountries) {
        // Only exact English display names match, so "Germany" gives "DE" while other spellings
        // return null.
        if (Locale("", code).getDisplayCountry(Locale.US) == this) {
            return code
        }
    }
    return null
}

public fun getTransformInfo(view: ImageView): NorviTraLayerTransformInfo {
    val translationX = view.translationX
    val translationY = view.translationY
    val scaleX = view.scaleX
    val scaleY = view.scaleY
    val rotation = view.rotation
    val width = view.width
    return NorviTraLayerTransformInfo(rotation, scaleX, scaleY, translationX, translationY, width)
}
