/*
 * Export state with a loading flag and messages, empty unless given.
 */
package editor.state

data class Loading @JvmOverloads constructor(
    val isLoading: Boolean,
    val messages: List<String> = listOf(),
) : ExportState()
