/*
 * Immutable record of one media asset. The internal constructor and ConsistentCopyVisibility keep
 * both construction and copy inside the module.
 */
package mediapicker.library

import android.net.Uri

@ConsistentCopyVisibility
data class SnapAsset internal constructor(
    val id: Long,
    val uri: Uri,
    val name: String?,
    val dateTaken: Long?,
    val duration: Long?,
    val type: AssetType,
    val isSample: Boolean,
)
