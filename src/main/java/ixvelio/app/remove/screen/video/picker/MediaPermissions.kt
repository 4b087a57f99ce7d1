/*
 * Works out which media permissions the video picker needs on the running Android version, checks
 * whether they are held, and requests them through Dexter when they are not. requestPermissions
 * calls the callback at once when access is already enough, so callers use it as the single step
 * before loading media.
 */
package ixvelio.app.remove.screen.video.picker

import android.Manifest
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import androidx.core.content.ContextCompat.checkSelfPermission
import androidx.fragment.app.FragmentActivity
import com.karumi.dexter.Dexter
import ixvelio.app.remove.screen.picker.MultiplePermissionsHandler

class MediaPermissions(val activity: FragmentActivity) {

    companion object {
        /**
         * Android 14 and later need video plus user-selected access, Android 13 needs video only,
         * and older versions need the storage pair.
         */
        fun requiredPermissions(): List<String> = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> listOf(
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            )
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> listOf(
                Manifest.permission.READ_MEDIA_VIDEO
            )
            else -> listOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * True only when every listed permission is granted, so on Android 14 user-selected access
     * without full video returns false.
     */
    fun hasPermissions(): Boolean {
        return requiredPermissions().all {
            checkSelfPermission(activity, it) == PERMISSION_GRANTED
        }
    }

    /**
     * Partial access means the user-selected permission is granted while neither full images nor
     * full video is. Below Android 14 this is always false.
     */
    fun hasPartialMediaAccess(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            checkSelfPermission(
                activity,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            ) == PERMISSION_GRANTED && checkSelfPermission(
                activity,
                Manifest.permission.READ_MEDIA_IMAGES
            ) != PERMISSION_GRANTED && checkSelfPermission(
                activity,
                Manifest.permission.READ_MEDIA_VIDEO
            ) != PERMISSION_GRANTED
        } else {
            false
        }
    }

    fun requestPermissions(cb: (Boolean) -> Unit, navigateToSettings: Boolean) {
        // With navigateToSettings true, partial access counts as enough and the callback gets true
        // without any prompt.
        if (hasPermissions() || (navigateToSettings && hasPartialMediaAccess())) {
            cb(true)
        } else {
            Dexter.withContext(activity)
                .withPermissions(requiredPermissions())
                .withListener(MultiplePermissionsHandler(this, cb))
                .check()
        }
    }
}
