package ixvelio.app.remove.screen.aihair

import loading.LoadingState
import ixvelio.app.remove.data.AIHairStyle
import ixvelio.app.remove.screen.aiart.Category

/**
 * Defaults describe the screen before any image or styles load; null selection or result means
 * nothing is chosen yet.
 */
data class AiHairUiState(
    val styles: List<AIHairStyle> = emptyList(),
    val selectedCategory: Category? = null,
    val selectedStyle: AIHairStyle? = null,
    val results: List<AiHairResult> = emptyList(),
    val currentResult: AiHairResult? = null,
    val originalImagePath: String = "",
    val imageId: String = "",
    val progressLoading: LoadingState? = null,
    val showRefreshTooltip: Boolean = false,
    val hasError: Boolean = false,
    val retryAfter: Long? = null,
    val availableSaveCount: Int? = null,
    val isLoadingStyle: Boolean = false,
    val isLoadStyleFailed: Boolean = false,
    val isProUser: Boolean = false
) {
    /** The loading overlay's state while a request runs; the same value as [progressLoading]. */
    val progress: LoadingState?
        get() = progressLoading

    /** True while a request runs. */
    val isProgressing: Boolean
        get() = progressLoading != null

    /** True when the last request or the style list failed. */
    val isError: Boolean
        get() = hasError || isLoadStyleFailed
}
