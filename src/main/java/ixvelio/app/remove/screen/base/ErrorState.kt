package ixvelio.app.remove.screen.base

/**
 * An error state a screen's view model reports through its uiStateFlow; BaseActivity.handleError
 * picks the dialog that shows it. Screens define their own states by implementing it.
 */
interface ErrorState
