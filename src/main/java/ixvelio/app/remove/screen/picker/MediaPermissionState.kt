package ixvelio.app.remove.screen.picker

/**
 * How much of the device's media a picker may read, as [ImagePicker.refreshPermissionState]
 * finds it.
 */
sealed class MediaPermissionState {
    /** Not checked yet. */
    object Initial : MediaPermissionState()

    /** Every permission the picker needs is granted. */
    object Granted : MediaPermissionState()

    /** Android 14+: only the photos and videos the user selected may be read. */
    object Limited : MediaPermissionState()

    /** No media may be read. */
    object Denied : MediaPermissionState()
}
