/*
 * Holds onboarding state: the chosen service, its tier and position, the tier 1 count and
 * visibility.
 */
package app.home

import kt.EditorService

data class OnboardingUiState(
    val service: EditorService? = null,
    val isTier1: Boolean = true,
    val tier1Count: Int = 3,
    val isOnboardingVisible: Boolean = false,
    val position: Int = 0
)
