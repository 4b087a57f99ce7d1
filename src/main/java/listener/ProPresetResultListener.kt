package listener

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

/**
 * Reads the pro preset dialog's result ("click_action" under "pro_preset_dialog"): subscribing
 * runs [onSubscribe], removing the pro preset runs [onRemovePreset]; any other result does nothing.
 */
class ProPresetResultListener(
    private val onSubscribe: () -> Unit,
    private val onRemovePreset: () -> Unit
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (result.getString("click_action")) {
            "action_subscribe" -> onSubscribe()
            "action_remove_preset" -> onRemovePreset()
        }
    }
}
