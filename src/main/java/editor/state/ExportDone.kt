/*
 * Export state carrying the Uri of the finished export.
 */
package editor.state

import android.net.Uri

data class ExportDone(
    val uri: Uri
) : ExportState()
