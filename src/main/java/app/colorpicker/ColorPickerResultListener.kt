package app.colorpicker

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import ixvelio.app.remove.screen.picker.PermissionOption

// type 0: picked color, 1: remove-once flag, any other: selected permission option
class ColorPickerResultListener(
    private val type: Int,
    private val callback: Function1<*, *>
) : FragmentResultListener {
    /**
     * For types 0 and 2+, results under any other request key are ignored. Type 1 reacts to every
     * key.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (type) {
            0 -> {
                // If the colour string is missing, the callback is skipped instead of being called
                // with null.
                when (requestKey) {
                    "color_picker" -> {
                        (callback as (String) -> Unit).invoke(
                            result.getString("bundle_color") ?: return
                        )
                    }
                }
            }
            // A missing "KEY_REMOVE_ONCE" is read as false.
            1 -> {
                (callback as (Boolean) -> Unit).invoke(result.getBoolean("KEY_REMOVE_ONCE", false))
            }
            else -> {
                // A value of -1 marks a missing option and skips the callback. Any other value
                // indexes PermissionOption.entries, so a value outside that range throws.
                when (requestKey) {
                    "update_permission" -> {
                        (callback as (PermissionOption) -> Unit).invoke(
                            PermissionOption.entries[result.getInt(
                                "selected_option",
                                -1
                            ).takeIf { it != -1 } ?: return])
                    }
                }
            }
        }
    }
}
