/*
 * Turns Dexter's multi-permission report into one Boolean for the callback. Kind records whether
 * the owner is an ImagePicker or a MediaPermissions, and both branches run the same checks against
 * that owner. A full grant or limited media access reports true. Otherwise, if any permission is
 * permanently denied and the activity is at least STARTED, the handler logs an analytics event and
 * shows a permission dialog whose settings action is tied to the owner. It then reports false.
 */
package ixvelio.app.remove.screen.picker

import analytics.Analytics
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import app.picker.ui.PickerCallbackAction
import app.dialog.PermissionDialogFragment
import extensions.orFalse
import ixvelio.app.remove.screen.video.picker.MediaPermissions

class MultiplePermissionsHandler private constructor(
    val kind: Int,
    val owner: Any,
    val callback: (Boolean) -> Unit
) : MultiplePermissionsListener {

    /**
     * Only these public constructors set kind, and each sets it to match its owner type, so the
     * owner casts below always succeed.
     */
    constructor(owner: ImagePicker, callback: (Boolean) -> Unit) : this(0, owner, callback)

    constructor(owner: MediaPermissions, callback: (Boolean) -> Unit) : this(1, owner, callback)

    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
        when (kind) {
            0 -> {
                if (report?.areAllPermissionsGranted().orFalse()) {
                    callback(true)
                    return
                }
                val imagePicker = owner as ImagePicker
                // Limited access counts as success, so callers go on to load the photos the user
                // allowed.
                if (imagePicker.hasLimitedMediaAccess()) {
                    callback(true)
                    return
                }
                if (report?.isAnyPermissionPermanentlyDenied().orFalse()) {
                    val activity = imagePicker.activity
                    // Below STARTED no dialog is shown, but false is still reported.
                    if (activity.lifecycle.currentState >= Lifecycle.State.STARTED) {
                        Analytics.instance().logEvent("POPUP_PERMISSION_LAUNCH", Bundle())
                        val dialog = PermissionDialogFragment()
                        dialog.show(activity.supportFragmentManager, "")
                        dialog.onGoSettings = PickerCallbackAction(imagePicker, 1)
                    }
                }
                callback(false)
            }

            else -> {
                if (report?.areAllPermissionsGranted().orFalse()) {
                    callback(true)
                    return
                }
                val mediaPermissions = owner as MediaPermissions
                if (mediaPermissions.hasPartialMediaAccess()) {
                    callback(true)
                    return
                }
                if (report?.isAnyPermissionPermanentlyDenied().orFalse()) {
                    val activity = mediaPermissions.activity
                    if (activity.lifecycle.currentState >= Lifecycle.State.STARTED) {
                        Analytics.instance().logEvent("POPUP_PERMISSION_LAUNCH", Bundle())
                        val dialog = PermissionDialogFragment()
                        dialog.show(activity.supportFragmentManager, "")
                        // The settings action opens this app's details page in the system settings.
                        dialog.onGoSettings = {
                            activity.startActivity(
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", activity.packageName, null)
                                )
                            )
                        }
                    }
                }
                callback(false)
            }
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        permissions: List<PermissionRequest?>?,
        token: PermissionToken?
    ) {
        // Continuing without a rationale lets the system prompt appear straight away.
        token?.continuePermissionRequest()
    }
}
