/*
 * Shows a pro-preset dialog titled from the "title" argument. Its subscribe, remove-preset and
 * close buttons map to PresetDialogClickListener codes 0, 1 and 2. The caller learns the choice
 * only through the fragment result those listeners set.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import databinding.DialogProPresetBinding
import ixvelio.app.remove.R

class ProPresetDialogFragment : DialogFragment() {
    val binding: Lazy<DialogProPresetBinding> = lazy {
        DialogProPresetBinding.inflate(LayoutInflater.from(requireContext()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_rounded_action_sheet)
        // Not cancellable, so a back press cannot close it. The close button is the way out with
        // no result.
        isCancelable = false
        return binding.value.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments, or a missing "title" key, leave the title empty rather than null.
        binding.value.title.text = arguments?.getString("title") ?: ""
        binding.value.subscribeButton.setOnClickListener(PresetDialogClickListener(this, 0))
        binding.value.removePresetButton.setOnClickListener(PresetDialogClickListener(this, 1))
        binding.value.closeButton.setOnClickListener(PresetDialogClickListener(this, 2))
    }
}
