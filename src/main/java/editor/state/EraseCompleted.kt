package editor.state

/** An erase finished and its result is in the editor. */
object EraseCompleted : ExportState()
