/*
 * Handles taps on the tier panels: index 0 is the standard tier and any other index is the pro
 * tier. Each tap logs POPUP_SELECT_TIER_TAP with the tier and service mode. It then tells the
 * listener, if one is set, and closes the dialog.
 */
package app.dialog

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

class TierSelectClickListener(
    private val owner: TierSelectDialog,
    private val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                val serviceName = owner.getServiceName()
                val bundle = Bundle()
                bundle.putString("session_id", "")
                // service_mode is the dialog's BUNDLE_SERVICE argument, or an empty string when
                // that argument is absent.
                bundle.putAll(bundleOf("tier" to "standard", "service_mode" to serviceName))
                Firebase.analytics.logEvent("POPUP_SELECT_TIER_TAP", bundle)
                // The listener is called before dismiss, so it runs while the dialog is still
                // showing.
                owner.listener?.onStandardSelected()
                owner.dismiss()
            }
            else -> {
                val serviceName = owner.getServiceName()
                val bundle = Bundle()
                bundle.putString("session_id", "")
                bundle.putAll(bundleOf("tier" to "pro", "service_mode" to serviceName))
                Firebase.analytics.logEvent("POPUP_SELECT_TIER_TAP", bundle)
                owner.listener?.onProSelected()
                owner.dismiss()
            }
        }
    }
}
