package app.remove.animevideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ixvelio.app.remove.R
import ui.bindViewModel
import ui.hostOrNull
import extensions.launchInLifecycle
import viewbinding.FragmentRestorationImageResultBinding

class RestorationImageFragment :
    Fragment(R.layout.fragment_restoration_image_result) {
    // Shared with the activity, which starts the restoration; a view model of its own would
    // restore the image a second time.
    val viewModelLazy = activityViewModel<RestorationViewModel>()

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: FragmentRestorationImageResultBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) =
        super.onCreateView(inflater, container, savedInstanceState)?.also {
            // Binds the view inflated from the constructor's layout; if super returns no view,
            // binding stays null.
            binding = FragmentRestorationImageResultBinding.bind(it)
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the binding's view references are not held after the view is destroyed.
        binding = null
        // A new view starts blank, so its images must be loaded again.
        shownBeforePath = null
        shownAfterPath = null
    }


    override fun onResume() {
        super.onResume()
        val viewModel = viewModelLazy.value
        // Refresh runs only when hostOrNull returns a host.
        if (hostOrNull(this) != null) {
            viewModel.refresh()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        launchInLifecycle(this) {
            collectImageResult(this@RestorationImageFragment)
        }
        bindViewModel(
            this,
            viewModelLazy.value
        )
    }

    /** The images the slider shows, so each is loaded once. */
    private var shownBeforePath: String? = null
    private var shownAfterPath: String? = null

    /**
     * Shows the picked image as the slider's before half, and the restored image as its after
     * half once it is there. Does nothing while the fragment has no view.
     */
    internal fun updateUi(state: RestorationUiModel) {
        val slider = binding?.root ?: return
        val before = state.editBitmapFilePath
        if (before != null && before != shownBeforePath) {
            shownBeforePath = before
            // A new before image clears the after half, so the result is shown again over it.
            shownAfterPath = null
            slider.setBeforeImage(before)
        }
        val after = state.outputFilePath
        if (after != null && after != shownAfterPath) {
            shownAfterPath = after
            // Retries once the slider is measured, rather than failing on a first layout.
            slider.setImage(after, true)
        }
    }
}
