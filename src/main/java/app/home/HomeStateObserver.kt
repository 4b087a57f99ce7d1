package app.home

import app.tasks.BooleanUtils
import kotlinx.coroutines.flow.collectLatest

/**
 * Keeps the home state's premium flag equal to the stored one for as long as the view model
 * lives; each change runs [UpdatePremiumState], which also drops the held ads once premium.
 */
class HomeStateObserver(private val viewModel: HomeViewModel) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {
        BooleanUtils.premiumState()
            .collectLatest(UpdatePremiumState(viewModel, null) as suspend (Boolean) -> Unit)
    }
}
