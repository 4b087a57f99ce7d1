/*
 * Lets a running home activity take a template from a later intent; PassportHomeLambda registers
 * it as a new-intent listener while the home content is composed.
 */
package app.passport

import android.content.Intent
import androidx.core.util.Consumer
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.norvitra.screen.home.NorviTraHomeComposeActivity

// Applies a template delivered through a new intent.
class PassportIntentListener(
    val activity: NorviTraHomeComposeActivity,
) : Consumer<Intent> {

    override fun accept(intent: Intent) {
        val act = this.activity
        // Intents without a "KEY_TEMPLATE" extra are ignored and leave the current template alone.
        intent.getParcelableExtra<PassportTemplate>("KEY_TEMPLATE")?.let { tmpl ->
            NorviTraHomeComposeActivity.applyTemplate(act, tmpl)
        }
    }
}
