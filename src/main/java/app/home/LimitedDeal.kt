/*
 * Carries one limited deal's start, duration, discount text and value, and an optional config.
 */
package app.home

import ixvelio.app.remove.data.LimitedDealConfig

data class LimitedDeal(
    val startTimeMillis: Long,
    val durationMillis: Long,
    val discountText: String,
    val discount: Float,
    val config: LimitedDealConfig?
) : DealState()
