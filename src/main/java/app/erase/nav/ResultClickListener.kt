/*
 * Handles the result screen's buttons by a fixed action code. Code 0 closes the host activity.
 * Code 1 opens the image picker for object removal and closes this activity. Any other code
 * launches the fragment's own picker, whose chosen uri is passed to onUriSelected.
 */
package app.erase.nav

import android.content.Intent
import android.view.View
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import ixvelio.app.remove.screen.removeobj.onboarding.SuperEraseResultFragment
import ixvelio.app.remove.screen.removeobj.onboarding.launch
import ixvelio.app.remove.screen.removeobj.onboarding.onUriSelected

class ResultClickListener(
    private val fragment: SuperEraseResultFragment,
    private val action: Int
): View.OnClickListener {
    override fun onClick(v: View) {
        with(fragment) {
            when (action) {
                0 -> requireActivity().finish()
                1 -> {
                    val intent = Intent(requireContext(), ImagePickerActivity::class.java)
                    intent.putExtra("FEATURE", "remove_object")
                    intent.putExtra("SHOULD_SEND_RESULT", false)
                    startActivity(intent)
                    // Finishing after startActivity removes this screen, so leaving the picker
                    // does not return here.
                    requireActivity().finish()
                }
                else -> {
                    // When imagePicker is null the click does nothing.
                    imagePicker?.launch({ onUriSelected(it) }, true)
                }
            }
        }
    }
}
