/*
 * Shows a permission prompt whose top panel cancels and whose bottom panel leads to settings; both
 * are wired through PermissionDialogClickListener. The caller supplies onGoSettings by assigning
 * it on the instance before showing. No argument or saved state carries that hook.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import databinding.DialogPermissionBinding
import ixvelio.app.remove.R

class PermissionDialogFragment : DialogFragment() {
    /**
     * Inflated on first access, which needs the fragment attached because it calls requireContext.
     * The same binding is then returned for the rest of the fragment's life.
     */
    val binding: Lazy<DialogPermissionBinding> = lazy {
        DialogPermissionBinding.inflate(
            LayoutInflater.from(
                requireContext()
            )
        )
    }
    var onGoSettings: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog)
        // Recreated from saved state, the dialog has lost what its caller set; it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_rounded_action_sheet)
        // Back presses and outside taps do not close the dialog, so it ends only through the two
        // panels or from code.
        isCancelable = false
        return binding.value.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.value.topPanel.setOnClickListener(
            PermissionDialogClickListener(this, 0)
        )
        binding.value.bottomPanel.setOnClickListener(
            PermissionDialogClickListener(
                this,
                1
            )
        )
    }
}
