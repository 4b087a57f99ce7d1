/*
 * Maps each home-screen action to a `kind` and runs it against the activity when invoked. Kinds 0
 * and 1 log a Firebase Analytics event and then open the premium screen or the settings screen.
 * Kind 2 acts as back, and kind 3 opens the passport image picker. Higher kinds return a value
 * resolved through the activity's Koin scope instead of Unit.
 */
package app.passport

import android.content.Intent
import android.os.Bundle
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import app.ads.ImageSource
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import premium.PremiumIntents
import ixvelio.app.remove.norvitra.screen.home.NorviTraHomeComposeActivity
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import ixvelio.app.remove.screen.setting.SettingActivity

class PassportHomeActionLambda(
    val activity: NorviTraHomeComposeActivity,
    val kind: Int,
) : Function0<Any?> {

    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): Any? = when (this.kind) {
        0 -> {
            // An empty Bundle logs the event with no parameters.
            val bb = Bundle()
            Firebase.analytics.logEvent("PASSPORT_MAKER_HOMEPAGE_CLICK_BUTTON_PRO", bb)
            this.activity.startActivity(PremiumIntents.newIntent(this.activity, "passport_maker_home_pro_icon", null, 12))
            Unit
        }
        1 -> {
            val bb = Bundle()
            Firebase.analytics.logEvent("PASSPORT_MAKER_HOMEPAGE_CLICK_SETTING", bb)
            this.activity.startActivity(Intent(this.activity, SettingActivity::class.java))
            Unit
        }
        2 -> {
            this.activity.onBackPressed()
            Unit
        }
        3 -> {
            val intent = Intent(this.activity, ImagePickerActivity::class.java)
                .apply {
                    // These extras match the re-launch in PassportActivityResultHandler, so both
                    // paths open the picker the same way.
                    putExtra("FEATURE", "passport_maker")
                    putExtra("SHOULD_SEND_RESULT", true)
                }
            this.activity.galleryLauncher.launch(intent)
            Unit
        }
        4 -> {
            val koin = this.activity.getKoinScope()
            koin.get<ImageSource>()
        }
        else -> {
            // Kinds above 4 resolve CountryViewModel from the activity's ViewModelStore, so
            // repeated calls get the same instance while the store lives.
            val vm = this.activity.viewModelStore
            val extras = this.activity.defaultViewModelCreationExtras
            val koin = this.activity.getKoinScope()
            resolveViewModel(CountryViewModel::class, vm, extras = extras, scope = koin)
        }
    }
}
