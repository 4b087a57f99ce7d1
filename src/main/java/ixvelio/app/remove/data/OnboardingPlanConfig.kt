/*
 * How the free-trial toggle appears on the premium plan screen, read from the
 * ONBOARDING_PLAN_CONFIG remote config value. Null flags count as off.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

data class OnboardingPlanConfig(
    /** Shows the free-trial toggle for plans that offer a trial. */
    @SerializedName("show_toggle")
    val showToggle: Boolean? = null,
    /** Starts the toggle in the on position. */
    @SerializedName("switch_on")
    val switchOn: Boolean? = null
)
