package app.onboarding

/**
 * The onboarding survey's state: the service picked so far (null before any pick) and whether the
 * short wait after a pick (or a skip) is over, which moves the survey on.
 */
data class ServiceSelectionState(
    @JvmField val selectedService: String?,
    @JvmField val hasProcessedDelay: Boolean
)
