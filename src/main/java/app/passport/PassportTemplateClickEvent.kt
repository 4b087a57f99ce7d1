package app.passport

import analytics.AnalyticsEvent
import androidx.core.os.bundleOf
import ixvelio.app.remove.norvitra.data.PassportTemplate

/**
 * The analytics event for a tap on [template] in the passport maker's home: its id, country,
 * document type and size. Null values are passed through as given.
 */
fun buildTemplateClickEvent(template: PassportTemplate): AnalyticsEvent =
    AnalyticsEvent(
        "PASSPORT_MAKER_HOMEPAGE_CLICK_TEMPLATE",
        bundleOf(
            "template_id" to template.id,
            "country" to template.country,
            "category" to template.documentType,
            "width" to template.width,
            "height" to template.height,
            "unit" to template.unit,
        )
    )
