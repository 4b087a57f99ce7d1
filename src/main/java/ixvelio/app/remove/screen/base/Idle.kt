package ixvelio.app.remove.screen.base

/**
 * No error: BaseActivity.handleError closes the error dialogs it is showing.
 */
object Idle : ErrorState
