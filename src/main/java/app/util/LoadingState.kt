package app.util

/**
 * Where a screen's background load stands; [Idle] is the state before any load has started.
 */
sealed class LoadingState {

    /** Nothing is loading. */
    data object Idle : LoadingState()
}
