package privirix

import billing.BillingPlan
import ixvelio.app.remove.norvitra.data.PassportTemplate

/**
 * What the save-options sheet shows: the passport [template] being saved, the Pro [plan] whose
 * price the continue button quotes (null until the plans have loaded) and the chosen [status].
 */
data class PassportState(
    val template: PassportTemplate? = null,
    val plan: BillingPlan? = null,
    val status: SaveOption = SaveOption.FREE,
)
