package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.viewModelScope
import app.tasks.BooleanUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/** The resize sheet's result goes to the same handler as the premium screen's result. */
typealias ResizeResultListener = BackgroundGenerationResultHandler

/** Whether the loading dialog is up. */
val BackgroundGenerationViewModel.isLoading: Flow<Boolean>
    get() = loadingTitle.map { it != null }

/** The stored premium flag; missing counts as not premium. */
val Preferences.isPro: Boolean
    get() = BooleanUtils.isTrue(this[BooleanUtils.flagKey])

/** Loads the next page of styles and regenerates their backgrounds. */
fun BackgroundGenerationViewModel.loadMoreTemplates() {
    viewModelScope.launch {
        LoadMoreTemplates(this@loadMoreTemplates)()
    }
}

/** The style ids the shown templates were built from. */
fun BackgroundGenerationViewModel.usedStyles(): List<String>? =
    getCurrentItems()?.mapNotNull { it.background?.generationStyleId }
