package editor.state

/** The device is offline, so nothing was sent. */
object NetworkUnavailable : ExportState()
