/*
 * Immutable state of the object-removal screen; the view model replaces it through copy inside
 * flow updates.
 */
package app.preload

import ixvelio.app.remove.network.model.DetectObjectModel

/**
 * A null detectedObjects means no scan result yet, and loadSuggestions treats null and empty
 * alike.
 */
data class RemoveObjectUiModel(
    val detectedObjects: List<DetectObjectModel>? = null,
    val suggestedObjectIds: List<String> = emptyList(),
    val shouldShowSuggestionMessage: Boolean = false,
    val shouldShowSuperEraseSettingTooltip: Boolean = false,
    val textMask: String? = null,
    val wireMask: String? = null,
    val isTextRemoved: Boolean = false,
    val isWireRemoved: Boolean = false,
    val isProUser: Boolean = false,
    val isSuperEraseEnabled: Boolean = false,
    val canUndo: Boolean = false,
    val canRedo: Boolean = false
)
