/*
 * Builds the text under the continue button from a PassportState and writes it into the dialog's
 * binding. With no plan the subtitle is empty. FREE status shows the ad prompt and a lifetime plan
 * shows its price. A trial plan shows the trial length with the currency and the capitalised
 * period name, and any other plan shows its price followed by the formatted recurring period, or
 * by the period name when that text is empty.
 */
package privirix

import android.content.res.Resources
import billing.BillingPlan
import java.util.Locale
import formatting.formatPeriod
import ads.ui.ClothItemViewBinding
import ixvelio.app.remove.R

class PriceSubtitleSuspend(private val owner: SaveOptionsDialogFragment) {

    fun updateSubtitle(state: PassportState) {
        val fragment = owner
        // Throws when the view is gone, since the dialog clears binding in onDestroyView.
        val binding: ClothItemViewBinding = requireNotNull(fragment.binding)
        val plan: BillingPlan? = state.plan
        var subtitle: String? = null
        if (plan != null) {
            if (state.status == SaveOption.FREE) {
                subtitle = fragment.getString(R.string.watch_an_ads_title)
            } else if (plan.isLifetime()) {
                subtitle = fragment.getString(R.string.lifetime_price_des, plan.price())
            } else if (plan.hasFreeTrial()) {
                val resources: Resources = fragment.getResources()
                val trialPeriod = formatPeriod(resources, plan.trialPrice())
                val currency = plan.currencyCode()
                var period = plan.periodName()
                // For example, "month" becomes "Month"; an empty name is left as is, so period[0]
                // is never read past the end.
                if (period.length > 0) {
                    // Capitalise the first letter of the period name
                    val firstChar = period[0]
                    val locale = Locale.getDefault()
                    val head = firstChar.titlecase(locale)

                    val rest = period.substring(1)
                    period = head + rest
                }
                subtitle = fragment.getString(R.string.premium_plan_prompt_free_trial, trialPeriod, currency + " " + period)
            } else {
                val resources: Resources = fragment.getResources()
                val recurring = formatPeriod(resources, plan.recurringPeriod())
                if (recurring.length > 0) {
                    subtitle = recurring
                }
                if (subtitle == null) {
                    subtitle = plan.periodName()
                }
                // For example, a price "4.99" with recurring text "month" gives "4.99 / month".
                subtitle = plan.price() + " / " + subtitle
            }
        }

        val text = subtitle ?: ""
        binding.buttonSubtitle.setText(text)
    }

}
