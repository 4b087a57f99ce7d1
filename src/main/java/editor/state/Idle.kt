package editor.state

/** Nothing is running: the editor waits for the user. */
object Idle : ExportState()
