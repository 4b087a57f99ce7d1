@file:JvmName("PeriodFormat")

package formatting

import android.content.res.Resources
import ixvelio.app.remove.R

private val ISO_PERIOD = Regex("P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)W)?(?:(\\d+)D)?")

/**
 * An ISO 8601 period from Play Billing ("P3D", "P1M", "P1Y"...) in words, such as "3 days" or
 * "1 month"; the parts of a mixed period are joined with spaces ("P1M2D" gives "1 month 2 days").
 * An empty or unreadable period gives an empty string.
 */
fun formatPeriod(resources: Resources, period: String): String {
    val match = ISO_PERIOD.matchEntire(period) ?: return ""
    val units = listOf(R.plurals.period_years, R.plurals.period_months, R.plurals.period_weeks, R.plurals.period_days)
    return match.groupValues.drop(1).zip(units)
        .mapNotNull { (value, unit) ->
            val count = value.toIntOrNull() ?: return@mapNotNull null
            if (count == 0) null else resources.getQuantityString(unit, count, count)
        }
        .joinToString(" ")
}
