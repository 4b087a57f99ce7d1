/*
 * Immutable state for the restyle screen; the view model functions shown here change it only by
 * copy inside _uiState.update.
 */
package tv

data class RestyleUIState(
    val originalImagePath: String = "",
    val restyledImagePath: String = "",
    val selectedStyle: String = "",
    val availableStyles: List<Any?> = emptyList(),
    val saved: Boolean = false,
    val isLoading: Boolean = false,
    val loadingMessageResId: Int? = null,
    val errorCode: Int? = null
)
