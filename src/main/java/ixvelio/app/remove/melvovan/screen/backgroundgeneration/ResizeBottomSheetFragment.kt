/*
 * Bottom sheet that offers background templates for resizing, starting from the caller's aspect
 * ratio. show stores that ratio and registers the caller's result listener before displaying the
 * sheet. onViewCreated builds the option list, with a white original template first followed by
 * the config templates, and marks the selected one.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.LifecycleOwner
import analytics.Analytics
import base.ActionSheetDialog
import base.BaseBottomSheetDialogFragment
import app.editor.ui.FragmentArgumentDelegate
import app.enhance.RemoteConfigManager
import extensions.setOnClickDebounced
import ixvelio.app.remove.R
import ixvelio.app.remove.databinding.BackgroundGenerationResizeBottomSheetBinding
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Background
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeController

class ResizeBottomSheetFragment : BaseBottomSheetDialogFragment() {

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            aspectRatio: AspectRatio,
            lifecycleOwner: LifecycleOwner,
            listener: FragmentResultListener
        ) {
            val fragment = ResizeBottomSheetFragment()
            // The ratio goes through the argument delegate, which falls back to 1000 by 1000 when
            // unset.
            fragment.originAspectRatio = aspectRatio
            // Registered before show, so a result set under this key reaches the caller's listener
            // while its lifecycle owner is started.
            fragmentManager.setFragmentResultListener(
                "ResizeBackgroundGenerationBottomSheetFragment",
                lifecycleOwner,
                listener
            )
            fragment.show(fragmentManager, null)
        }
    }

    private lateinit var binding: BackgroundGenerationResizeBottomSheetBinding
    private var originAspectRatio: AspectRatio by FragmentArgumentDelegate(defaultValue =
        AspectRatio(
            1000,
            1000
        ),
        argumentKey = "data"
    )
    private val resizeController: ResizeController by lazy { ResizeController() }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = ActionSheetDialog(requireContext(), R.style.ActionSheetStyle)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BackgroundGenerationResizeBottomSheetBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cancel button uses ResizeSheetCallback type 1, and the option list uses type 0.
        binding.ivCancel.setOnClickDebounced(ResizeSheetCallback(this, 1))
        /// ORIGINAL
        val template = Template(
            id = "Template_Original_Id",
            background = Background(
                color = "#ffffff",
            ),
            aspectRatio = originAspectRatio,
            category = "common_original"
        )
        binding.rcvOptions.setItemSpacingDp(12)
        val whiteTemplates = RemoteConfigManager.loadWhiteTemplates()
        // Original templates from config are left out; the one built above is offered first.
        val backgrounds = whiteTemplates.filterNot { it.isOriginal }.toMutableList()
        backgrounds.add(0, template)
        binding.rcvOptions.setController(resizeController)
        resizeController.items = backgrounds
        resizeController.setCallback(ResizeSheetCallback(this, 0))
        // The original at index 0 holds originAspectRatio itself, so find always returns it before
        // any config template with an equal ratio.
        val selectedTemplate =
            backgrounds.find { it.aspectRatio == originAspectRatio }
        resizeController.selectedTemplate = selectedTemplate
        // The launch event is logged each time the sheet's view is created.
        Analytics.getInstance().logEvent("SNAP_BG_BACKGROUND_GENERATION_LAUNCH", Bundle())
    }

}
