/*
 * Declares an editor event carrying the quality value for an export.
 */
package app.preload

import event.EditorEvent

data class ExportImage(val quality: AlbumSelectionListener) : EditorEvent()
