package app.onboarding

/**
 * The onboarding walkthrough's state: the services it walks through, in order, and the one the
 * user picked in the survey.
 */
data class WalkthroughUiState(
    val services: List<String>,
    val selectedService: String
)
