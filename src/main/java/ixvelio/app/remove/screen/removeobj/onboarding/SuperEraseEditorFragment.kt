/*
 * Runs a read-only demo editor for one sample image. onCreate starts an object scan for the image
 * index taken from the navigation arguments. onViewCreated then disables undo and redo, the brush
 * tools, the super-erase switch and mask editing, so the remove button is the only working
 * control. Tapping remove opens the result screen with the same index. A lifecycle-bound collector
 * turns on the snap pad's show-all-objects overlay only while the scanner reports Done. The
 * binding and any popup are released in onDestroyView.
 */
package ixvelio.app.remove.screen.removeobj.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import brush.BrushTool
import extensions.launchInLifecycle
import kotlinx.coroutines.launch
import app.erase.nav.EditorFragmentViewModel
import app.erase.nav.scanObjects
import app.erase.nav.SuperEraseEditorArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import removeobject.RemoveButtonType
import ixvelio.app.remove.databinding.FragmentSuperEraseEditorBinding

class SuperEraseEditorFragment : Fragment() {

    var binding: FragmentSuperEraseEditorBinding? = null
    val _binding: FragmentSuperEraseEditorBinding
        get() = requireNotNull(this.binding)

    /**
     * This view model is provided by Koin, and its pipeline holds the object scanner whose
     * scanState is collected below.
     */
    val viewModel by viewModel<EditorFragmentViewModel>()
    /**
     * These are the Safe Args arguments. index picks the demo image to scan and is passed
     * unchanged to the result screen.
     */
    val viewModelLazy by navArgs<SuperEraseEditorArgs>()

    var popupWindow: PopupWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val imageId = viewModelLazy.index

        // The scan starts in onCreate and runs in viewModelScope, so it is launched once per
        // fragment instance and is not restarted when the view is recreated.
        viewModel.viewModelScope.launch {
            viewModel.scanObjects(imageId)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentSuperEraseEditorBinding.inflate(inflater, container, false)
        return _binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // The popup is dismissed before its reference is cleared, so a shown popup does not
        // outlive the view it was attached to.
        popupWindow?.dismiss()
        popupWindow = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding.apply {
            btnRedo.isEnabled = false
            btnUndo.isEnabled = false

            tvSave.setCounter(3)
            imgBack.setOnClickListener {
                findNavController().navigateUp()
            }

            // AUTO is selected before the tools are disabled, so the panel shows that mode while
            // it ignores touches.
            bottomToolsView.setMode(BrushTool.AUTO)
            bottomToolsView.apply {
                isEnabled = false
                isClickable = false
                // Disabling the container does not disable its children, so each touchable child
                // is disabled on its own.
                touchables.forEach { it.isEnabled = false }
            }

            superEraseSwitchView.apply {
                // The switch is shown checked, but clicks are blocked so the user cannot turn it
                // off.
                setSuperEraseChecked(true)
                binding.switchCompat.isClickable = false
            }

            vRemove.apply {
                type = RemoveButtonType.PRO
                setOnClickListener {
                    findNavController().navigate(SuperEraseEditorFragmentDirections.toResult(viewModelLazy.index))
                }
            }

            vSnapPad.apply {
                setCurrentTool(removetools.CollageItemData.AUTO)
                // With maskClickable false, taps on the pad cannot change the mask.
                maskClickable = false
            }

            launchInLifecycle {
                viewModel.pipeline.objectScanner.scanState.collect { scanState ->
                    vSnapPad.isShowAllObject = scanState == ScanState.Done
                }
            }
        }
    }

}
