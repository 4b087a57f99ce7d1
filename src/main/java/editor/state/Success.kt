/*
 * Image-pick state pairing input and output Uris with a service name.
 */
package editor.state

import android.net.Uri

data class Success(
    val inputUri: Uri,
    val outputUri: Uri,
    val service: String,
) : PickupImageState()
