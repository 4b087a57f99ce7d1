package app.passport

import androidx.compose.runtime.DisposableEffectScope
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.norvitra.screen.home.NorviTraHomeComposeActivity

class PassportHomeLambda(
    val activity: NorviTraHomeComposeActivity,
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Kinds 0 and 1 share one body, which logs the click and then applies the template. Other
     * kinds expect a DisposableEffectScope.
     */
    override fun invoke(arg: Any?): Any? {
        when (this.kind) {
            0, 1 -> {
                val template = arg as PassportTemplate
                buildTemplateClickEvent(template).log()
                NorviTraHomeComposeActivity.applyTemplate(this.activity, template)
                return Unit
            }
            else -> {
                // Listens for new intents while in composition; the returned handle removes the listener.
                val scope = arg as DisposableEffectScope
                val listener = PassportIntentListener(this.activity)
                this.activity.addOnNewIntentListener(listener)
                // A new listener is added each time the effect runs; disposing the effect removes
                // that same instance.
                return scope.onDispose { this.activity.removeOnNewIntentListener(listener) }
            }
        }
    }
}
