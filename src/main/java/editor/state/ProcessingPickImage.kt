/*
 * Image-pick state holding the Uri of the image being processed.
 */
package editor.state

import android.net.Uri

data class ProcessingPickImage(
    val uri: Uri,
) : PickupImageState()
