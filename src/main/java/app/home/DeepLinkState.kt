package app.home

/**
 * The home screen's link state, built by HomeComposeActivity and handed to HomeNavigator with the
 * activity. Neither reads anything from it: the `open_service` links go straight to
 * [HomeNavigator.onServiceSelected].
 */
class DeepLinkState
