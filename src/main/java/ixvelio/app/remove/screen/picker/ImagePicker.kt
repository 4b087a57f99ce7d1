/*
 * Checks and requests the media permissions a gallery picker needs, choosing the permission set by
 * Android version, and publishes the outcome as a MediaPermissionState flow. The flow stays
 * Initial until refreshPermissionState runs, since no other method here writes it.
 * requestPermissions answers at once when access is already enough; otherwise Dexter asks the user
 * and MultiplePermissionsHandler delivers the final Boolean.
 */
package ixvelio.app.remove.screen.picker

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.karumi.dexter.Dexter
import kotlinx.coroutines.flow.MutableStateFlow

class ImagePicker(
    val activity: FragmentActivity
) {

    val permissionState = MutableStateFlow<MediaPermissionState>(MediaPermissionState.Initial)

    fun refreshPermissionState() {
        // For example, on Android 14 with only READ_MEDIA_VISUAL_USER_SELECTED granted the state
        // becomes Limited; below 14 it can only be Granted or Denied.
        permissionState.value = when {
            hasAllPermissions() -> MediaPermissionState.Granted
            hasLimitedMediaAccess() -> MediaPermissionState.Limited
            else -> MediaPermissionState.Denied
        }
    }

    fun hasAllPermissions(): Boolean {
        // Every entry for this version must be granted. On Android 14+ that list includes the
        // user-selected permission, so all three are needed.
        return requiredPermissions().all {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    // On Android 14+ the user may grant access to selected photos only
    fun hasLimitedMediaAccess(): Boolean {
        return if (Build.VERSION.SDK_INT >= 34) {
            ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED
        } else false
    }

    fun hasAnyPermission(): Boolean {
        return hasAllPermissions() || hasLimitedMediaAccess()
    }

    fun openAppSettings() {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", activity.packageName, null)
        }
        activity.startActivity(intent)
    }

    fun requestPermissions(
        result: (Boolean) -> Unit,
        allowLimitedMediaAccess: Boolean
    ) {
        // allowLimitedMediaAccess decides whether partial photo access is accepted without a
        // prompt; with false, limited access still goes to the system request.
        if (hasAllPermissions() || (allowLimitedMediaAccess && hasLimitedMediaAccess())) {
            result(true)
        } else {
            Dexter.withContext(activity)
                .withPermissions(requiredPermissions())
                .withListener(MultiplePermissionsHandler(this, result))
                .check()
        }
    }

    companion object {

        /**
         * Android 13 splits media reads into image and video permissions, and Android 14 adds the
         * user-selected one. Older versions use the storage pair.
         */
        @JvmStatic
        fun requiredPermissions(): List<String> {
            return if (Build.VERSION.SDK_INT >= 34) {
                listOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                )
            } else if (Build.VERSION.SDK_INT >= 33) {
                listOf(
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_IMAGES
                )
            } else {
                listOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }
        }
    }
}
