package passport

import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.norvitra.screen.home.NorviTraHomeComposeActivity

/**
 * First step of the passport maker home once it is created: a template passed in the launching
 * intent under "KEY_TEMPLATE" is applied at once, as PassportIntentListener does for new intents.
 * Applying it uses the pending image, so the activity reads that image before launching this.
 */
class HomeInitCoroutine(
    private val activity: NorviTraHomeComposeActivity,
) {
    suspend fun invoke() {
        // Launches without the extra leave the home screen waiting for a template choice.
        activity.intent.getParcelableExtra<PassportTemplate>("KEY_TEMPLATE")?.let { template ->
            NorviTraHomeComposeActivity.applyTemplate(activity, template)
        }
    }
}
