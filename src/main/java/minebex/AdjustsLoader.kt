/*
 * Groups the repository's stored LUT items by category. If none are stored and the view model's
 * LUT state is empty, it starts a reload instead.
 */
package minebex

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal object AdjustsLoader {
    suspend operator fun invoke(mineBexViewModel: MineBexViewModel) {
        val allLutItems = mineBexViewModel.navigator.lutRepository.allLutItems()
        val nonEmptyItems = allLutItems.takeIf { it.isNotEmpty() }

        if (nonEmptyItems == null) {
            if (mineBexViewModel.lutState.value.isEmpty()) {
                // The reload is launched rather than awaited, so invoke returns before it
                // finishes.
                mineBexViewModel.viewModelScope.launch {
                    ResultHandler(mineBexViewModel)()
                }
            }
        } else {
            mineBexViewModel.groupLutItemsByCategory(nonEmptyItems)
        }
    }
}
