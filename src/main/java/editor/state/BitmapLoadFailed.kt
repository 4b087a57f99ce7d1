package editor.state

/** The image to edit could not be read. */
object BitmapLoadFailed : ExportState()
