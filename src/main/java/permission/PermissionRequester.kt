package permission

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Asks for one runtime permission on behalf of [activity]. The launcher is registered when this is
 * built, so it has to be built before the activity reaches STARTED (as a field initialiser).
 * Nothing waits on the answer: a refused permission only leaves the feature it guards off.
 */
class PermissionRequester(val activity: ComponentActivity) {
    val launcher: ActivityResultLauncher<String> =
        activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { }
}
