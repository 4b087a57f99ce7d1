/*
 * Subscription status record; nextBillingDate defaults to the moment of construction.
 */
package premium

import java.util.Calendar
import java.util.Date

data class Subscription(
	val isPro: Boolean,
	val type: String,
	val isLifetime: Boolean = false,
	val nextBillingDate: Date = Calendar.getInstance().time,
	)
