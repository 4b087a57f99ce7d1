package app.preload

import kotlinx.coroutines.flow.update

/** Shows whether the user is premium on the remove-object screen, which unlocks its pro tools. */
internal suspend fun PremiumStateUpdate(viewModel: RemoveObjectViewModel, isPremium: Boolean) {
    viewModel.uiStateHolder.update { it.copy(isProUser = isPremium) }
}
