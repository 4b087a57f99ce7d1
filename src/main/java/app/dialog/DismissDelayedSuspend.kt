/*
 * Waits three seconds, then closes the dialog even after state saving.
 */
package app.dialog

import androidx.fragment.app.DialogFragment
import kotlinx.coroutines.delay

suspend fun dismissDelayed(dialog: DialogFragment) {
    delay(3000L)
    dialog.dismissAllowingStateLoss()
}
