package homebase

import app.editor.SubscriptionViewModel

/**
 * The view model whose screen actions and errors a home screen shows: the app's base view model,
 * under the name the cut-out home gives it.
 */
typealias BaseHomeViewModel = SubscriptionViewModel
