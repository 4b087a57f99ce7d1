package state

/**
 * The loading state when nothing is loading: screens show their loading dialog only for a
 * loading.LoadingState, and dismiss it for this.
 */
object AdjustStateDefault
