package exit

/**
 * What the editor settings screen shows.
 *
 * @param isSuperEraseEnabled whether Super Erase is switched on for the remove-object editor.
 */
data class ExitUiState(
    val isSuperEraseEnabled: Boolean = false,
)
