package privirix

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.editor.SubscriptionViewModel
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import network.auth.ConfigRepository

/**
 * State of the passport save-options sheet. The Pro plan quoted on the continue button is the
 * first plan on sale, loaded when the sheet opens; with no plan on sale it stays null.
 */
class SaveOptionsViewModel(
    imageProcessor: ImageProcessor,
    editorScope: EditorScope,
    context: Context,
    configRepository: ConfigRepository,
) : SubscriptionViewModel(imageProcessor, editorScope, context, configRepository) {

    val uiState = MutableStateFlow(PassportState())

    init {
        viewModelScope.launch {
            val plans = subscriptionRepository.loadPlans()
            uiState.update { it.copy(plan = plans.firstOrNull()) }
        }
    }
}
