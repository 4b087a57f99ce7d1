/*
 * Shows a non-cancelable dialog with an optional title, a body and two buttons. The caller sets
 * the texts and callbacks on its public fields before showing it. onViewCreated copies those
 * fields into the view once, and DialogClickListener sends each button tap back to onPrimary or
 * onSecondary and dismisses the dialog.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.holder.ActionDialogBinding
import ixvelio.app.remove.R

class ActionDialogFragment : DialogFragment() {

    /**
     * Inflated on first use and then kept, so a view created again reuses the same root.
     */
    val binding: ActionDialogBinding by lazy { ActionDialogBinding.inflate(layoutInflater) }

    var title: String = ""
    var body: String = ""
    var primaryLabel: String = ""
    var secondaryLabel: String = ""
    var onPrimary: (() -> Unit)? = null
    var onSecondary: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog)
        // Recreated after a rotation or process death, the dialog has lost its texts and
        // callbacks, which only the caller can set; it closes instead of showing empty buttons.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_rounded_action_sheet)
        // Back and outside taps can't close the dialog, so only the buttons do. The cached root is
        // detached from any earlier parent before it is returned, because a view can't be added to
        // a second parent.
        isCancelable = false
        (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (title.isNotEmpty()) binding.title.text = title
        else binding.title.visibility = View.GONE
        binding.body.text = body
        binding.primary.text = primaryLabel
        binding.secondary.text = secondaryLabel
        // Kind 0 means the primary button; any other kind means the secondary one.
        binding.primaryButton.setOnClickListener(DialogClickListener(this, 0))
        binding.secondaryButton.setOnClickListener(DialogClickListener(this, 1))
    }
}
