/*
 * Reacts to asynchronous results for the picker screen. Kind decides both how the untyped result
 * is cast and what follows. Permission results reload media, paging load states rebuild the image
 * list, and a sheet Option either requests permissions again or opens the app settings page. A
 * result of the wrong type for the kind throws ClassCastException.
 */
package ixvelio.app.remove.screen.picker

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.paging.CombinedLoadStates
import kotlinx.coroutines.flow.update

class ImagePickerOptionAction(
    val activity: ImagePickerActivity,
    val kind: Int
): ( Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                val hasPermission = result as Boolean
                if (hasPermission) {
                    activity.viewModel.refreshAlbums()
                }
            }

            1 -> {
                result as Boolean
                activity.viewModel.isSelectingMore.update { true }
            }

            2 -> {
                val loadStates = result as CombinedLoadStates
                // Models are rebuilt only once appending reaches the end of pagination, not on
                // every load-state change.
                if (loadStates.append.endOfPaginationReached) {
                    activity.imagePickerController.requestModelBuild()
                }
            }

            3 -> {
                val hasLimited = result as Boolean

                // The banner follows the current limited-access check, not the result.
                activity.binding!!.permissionLayout.visibility =
                    if (activity.imagePicker.hasLimitedMediaAccess()) View.VISIBLE else View.GONE

                if (hasLimited) {
                    activity.viewModel.refreshAlbums()
                }
            }

            else -> {
                when (result as PermissionOption) {
                    PermissionOption.REQUEST_AGAIN -> {
                        // Limited access is not accepted here, so the system prompt still appears
                        // when only selected photos are granted; the outcome returns through kind
                        // 3.
                        activity.imagePicker.requestPermissions(ImagePickerOptionAction(activity, 3), false)
                    }

                    PermissionOption.OPEN_SETTINGS -> {
                        val intent = Intent().apply {
                            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            data = Uri.fromParts("package", activity.packageName, null)
                        }
                        activity.startActivity(intent)
                    }
                }
            }

        }
    }
}
