/*
 * A time-limited discount on one plan, read from the LIMITED_DEAL_CONFIG remote config value. The
 * deal runs until endTimeMillis; the countdown and the availability flags are worked out from the
 * current time on every read.
 */
package ixvelio.app.remove.data

import androidx.compose.ui.graphics.Color
import com.google.gson.annotations.SerializedName
import java.text.DateFormat
import java.util.Date

data class LimitedDealConfig(
    /** Turns the deal on; null counts as off. */
    @SerializedName("enable")
    val enable: Boolean? = null,
    /** Product id of the discounted plan. */
    @SerializedName("plan_id")
    val planId: String? = null,
    /** When the deal ends, in milliseconds since the epoch. */
    @SerializedName("end_time_millis")
    val endTimeMillis: Long? = null,
    /** Shows the deal as a popup on the home screen rather than as a banner. */
    @SerializedName("is_popup")
    val popup: Boolean? = null,
    /** Background colour of the gift box button, as a hex string such as "#FF2871FF". */
    @SerializedName("gift_box_background_color")
    val giftBoxBackgroundColor: String? = null,
    /** Gradient stops of the discount percentage text, as hex strings. */
    @SerializedName("discount_percent_colors")
    val discountPercentColors: List<String>? = null,
    /** Image shown at the start of the bottom deal banner. */
    @SerializedName("bottom_banner_url")
    val bottomBannerUrl: String? = null
) {
    /**
     * Milliseconds left until the deal ends, zero or negative once it has ended, and 0 when no end
     * time is set.
     */
    val durationMillis: Long
        get() = endTimeMillis?.let { it - System.currentTimeMillis() } ?: 0L

    /** True while the deal is on, names a plan and has not ended. */
    val isLimitedDealAvailable: Boolean
        get() = enable == true && !planId.isNullOrBlank() && durationMillis > 0L

    val isPopup: Boolean
        get() = popup == true

    /** The end date in the device's medium date format, or null when no end time is set. */
    val expiryDateString: String?
        get() = endTimeMillis?.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(it)) }

    /**
     * The configured gradient stops, or null when fewer than two of them parse as colours, so the
     * caller's own fallback is used instead of a one-stop gradient.
     */
    val discountPercentBrushColors: List<Color>?
        get() = discountPercentColors
            ?.mapNotNull { hex ->
                try {
                    Color(android.graphics.Color.parseColor(hex))
                } catch (_: IllegalArgumentException) {
                    null
                }
            }
            ?.takeIf { it.size >= 2 }

    /** A deal is due to be offered whenever it is available. */
    fun shouldShowLimitedDealPopup(): Boolean = isLimitedDealAvailable
}
