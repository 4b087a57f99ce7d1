/*
 * Handles the permission dialog's two buttons. Code 0 logs a cancel event and closes the dialog.
 * Any other code logs a go-to-settings event, closes the dialog, then runs the caller's
 * onGoSettings hook if one was assigned.
 */
package app.dialog

import android.os.Bundle
import android.view.View

class PermissionDialogClickListener(
    private val fragment: PermissionDialogFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val params = Bundle()
                analytics.Analytics.instance().firebaseAnalytics
                    .logEvent("POPUP_PERMISSION_CLICK_CANCEL", params)
                fragment.dismiss()
            }

            else -> {
                val params = Bundle()
                analytics.Analytics.instance().firebaseAnalytics
                    .logEvent("POPUP_PERMISSION_CLICK_GO_SETTING", params)
                fragment.dismiss()
                fragment.onGoSettings?.invoke()
            }
        }
    }

}
