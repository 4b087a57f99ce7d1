package app.passport

import ixvelio.app.remove.norvitra.data.PassportTemplate

/**
 * Binds a template to a click handler as a no-argument function; both kind branches pass that
 * template to the handler.
 */
class TemplateClickLambda(private val onClick: (PassportTemplate) -> Unit, private val template: PassportTemplate, private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                onClick(template)
            }
            else -> (onClick)(template)
        }
    }
}
