package ixvelio.app.remove.screen.removebg.editbackground

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import common.ResultCallback
import extensions.launchWhenStarted
import handlers.SliderHandler
import kotlinx.coroutines.launch
import listeners.SliderListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.ScrollCenterLayoutManager
import ui.FragmentEditBackgroundBinding
import ui.LayerListener

class EditBackgroundFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the !! uses throw outside that window.
     */
    var binding: FragmentEditBackgroundBinding? = null
    /**
     * This shared view model is also reached from the controller through the upload handler.
     */
    val viewModel: EditBackgroundViewModel by viewModel()
    private val argsDelegate: EditBackgroundFragmentArgs by navArgs()
    val backgroundController = BackgroundSelectionController()

    val imagePickerLauncher = registerForActivityResult(
        androidx.fragment.app.a1_2(2),
        ResultCallback(this, 9)
    )

    val pendingBannerState by lazy(EditBackgroundLambda(this, 0))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val editBackgroundViewModel = viewModel
        val editFilePath = argsDelegate.editFilePath
        // Loading starts in onCreate, not in the view callbacks, so recreating the view from the
        // back stack does not load the image again.
        editBackgroundViewModel.viewModelScope.launch(
            block = LoadImageLambda(editBackgroundViewModel, editFilePath, null)
        )

        val bundle = Bundle()
        Firebase.analytics.logEvent("REMOVEBG_EDITBG_LAUNCH", bundle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_edit_background, container, false)
            .also { binding = FragmentEditBackgroundBinding.bind(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.setupUI()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun FragmentEditBackgroundBinding.setupUI() {
        back.setOnClickListener(EditBackgroundClickListener(this@EditBackgroundFragment, 4))
        save.setOnClick(EditBackgroundLambda(this@EditBackgroundFragment, 1))
        // Setting callbacks requests a rebuild, so the click handlers are in place once the
        // controller is attached.
        backgroundController.callbacks = EditBackgroundUploadHandler(
            this@EditBackgroundFragment
        )
        rvBackground.layoutManager = ScrollCenterLayoutManager(
            requireContext(),
            RecyclerView.HORIZONTAL, false
        )
        rvBackground.setController(backgroundController)

        slider.a(SliderListener(this@EditBackgroundFragment, 7))
        slider.b(SliderHandler(this@EditBackgroundFragment, 5))
        preview.setOnTouchListener(
            com.google.android.material.textfield.g_2(this@EditBackgroundFragment, 12)
        )

        undo.setOnClickListener(EditBackgroundClickListener(this@EditBackgroundFragment, 0))
        redo.setOnClickListener(EditBackgroundClickListener(this@EditBackgroundFragment, 1))

        // Sets the undo and redo buttons from the current history before any state is collected.
        updateButtonStates()

        val objectLayerView = vSnapPad.objectLayerView
        objectLayerView.setListener(LayerListener(24, this@EditBackgroundFragment, objectLayerView))
        vSnapPad.setBackgroundTransformListener(EditBackgroundListener(this@EditBackgroundFragment, 1))

        magicCutBanner.setOnClickListener(EditBackgroundClickListener(this@EditBackgroundFragment, 2))
        closeMagicCutBanner.setOnClickListener(EditBackgroundClickListener(this@EditBackgroundFragment, 3))

        launchWhenStarted(ObserveUiStateLambda(this@EditBackgroundFragment, null))
        launchWhenStarted(ObserveEventsLambda(this@EditBackgroundFragment, null))
        launchWhenStarted(ObserveErrorLambda(this@EditBackgroundFragment, null))
    }

    fun updateButtonStates() {
        // One history entry leaves nothing to undo, so undo needs at least two.
        binding!!.undo.isEnabled = viewModel.history.size > 1
        binding!!.redo.isEnabled = viewModel.redoHistory.isNotEmpty()
    }
}
