/*
 * Hands one untyped value to the handler picked by an integer code set at construction, acting on
 * the activity's view model, paging controller and permission helper. Codes 0 and 2 expect a
 * Boolean grant, 1 a CombinedLoadStates, and any other code a PermissionOption; a value of another
 * type makes the cast throw. The option branch builds a code-2 instance, so a re-requested
 * permission comes back through this class.
 */
package ixvelio.app.remove.screen.picker

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.paging.CombinedLoadStates

/**
 * Callback shared by the simple image picker screen; [action] selects what it handles:
 * - Permission results (boolean)
 * - Paging load states
 * - The option chosen in the update-permission dialog
 */
class SimpleImagePickerCallback(
    private val activity: SimpleImagePickerActivity,
    private val action: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        activity.run {
            when (action) {
                // A false grant does nothing, because takeIf yields null and the refresh is
                // skipped.
                0 -> {
                    (value as Boolean).takeIf { it }
                        ?.run {
                            viewModel.refreshAlbums()
                        }
                }

                1 -> {
                    (value as CombinedLoadStates)
                        .run {
                            // The model is rebuilt only once the append side reports no further
                            // pages; loading earlier pages leaves the controller alone.
                            if (append.endOfPaginationReached) {
                                imagePickerController.requestModelBuild()

                            }
                        }
                }

                2 -> {
                    (value as Boolean).run {
                        // The banner follows the helper's current limited-access check, not the
                        // Boolean, so it is hidden once full access exists even if this request
                        // was denied.
                        binding!!.permissionLayout.visibility = (if (!permissionHelper.hasLimitedMediaAccess()) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        })
                        // Albums are reloaded only when the request was granted.
                        if (this) {
                            viewModel.refreshAlbums()
                        }

                    }
                }

                else -> {
                    // This branches on enum order: 0 re-requests permission and 1 opens app
                    // settings. Reordering PermissionOption changes the behaviour.
                    when ((value as PermissionOption).ordinal) {
                        0 -> {
                            // The code-2 callback makes the result update the banner and then
                            // reload the albums.
                            permissionHelper.requestPermissions(SimpleImagePickerCallback(this@run, 2), false)
                        }

                        1 -> {
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                // The package URI points the settings screen at this app's own
                                // details page.
                                data =
                                    Uri.fromParts("package",
                                        packageName,
                                        null)
                                startActivity(this)
                            }

                        }
                    }
                }
            }
        }
    }

}
