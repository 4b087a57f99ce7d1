package ixvelio.app.remove.screen.base

/**
 * A one-off action a screen's view model asks its screen to carry out, sent through the view
 * model's eventFlow; BaseActivity and BaseFragment hand each one to the screen's
 * handleScreenAction. Screens define their own actions by implementing it.
 */
interface ContentHost
