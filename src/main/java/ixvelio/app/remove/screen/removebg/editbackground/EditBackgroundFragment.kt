/*
 * Hosts the edit-background screen. In onCreate it starts loading the image at editFilePath in the
 * view model's scope and logs a launch event. In onViewCreated it wires the buttons, opacity
 * slider, preview touch, layer and background-transform listeners and the background list
 * controller, then starts collectors for UI state, events and errors. The binding exists only
 * between onCreateView and onDestroyView, so any binding!! access outside that window throws. Undo
 * and redo availability is read from the view model's history lists through updateButtonStates.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.slider.Slider
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import androidx.activity.result.contract.ActivityResultContracts
import extensions.launchWhenStarted
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.ScrollCenterLayoutManager
import ui.FragmentEditBackgroundBinding
import ui.LayerListener

class EditBackgroundFragment : Fragment() {

    /**
     * Non-null only while the view exists; it is cleared in onDestroyView so the fragment does not
     * hold a dead view.
     */
    var binding: FragmentEditBackgroundBinding? = null
    val viewModel: EditBackgroundViewModel by viewModel()
    private val argsDelegate: EditBackgroundArgs by navArgs()
    val backgroundController = BackgroundSelectionController()

    /**
     * Activity-result launchers must be registered before the fragment is started; a property
     * initializer does this at construction.
     */
    val imagePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        UploadedPhotoResultCallback(this)
    )

    /**
     * Created on first access rather than at construction.
     */
    val pendingBannerState by lazy(EditBackgroundLambda<MutableStateFlow<Boolean>>(this, 0))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The load runs in the view model's scope, so it outlives view recreation. It is launched
        // again on every onCreate, including when a retained view model is reused.
        val editBackgroundViewModel = viewModel
        val editFilePath = argsDelegate.editFilePath
        editBackgroundViewModel.viewModelScope.launch(
            block = LoadImageLambda(editBackgroundViewModel, editFilePath)
        )

        val bundle = Bundle()
        Firebase.analytics.logEvent("REMOVEBG_EDITBG_LAUNCH", bundle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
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
        save.onSave = EditBackgroundLambda(this@EditBackgroundFragment, 1)
        // Assigning callbacks triggers a rebuild. The controller casts callbacks to
        // EditBackgroundUploadHandler, so any other type would throw on the first item click.
        backgroundController.callbacks = EditBackgroundUploadHandler(
            this@EditBackgroundFragment
        )
        // Horizontal and not reversed, so item 0, the picker, sits at the start.
        rvBackground.layoutManager = ScrollCenterLayoutManager(
            requireContext(),
            RecyclerView.HORIZONTAL, false
        )
        rvBackground.setController(backgroundController)

        // Dragging sets the value without a history step; releasing records it (setOpacity's
        // isDone).
        slider.addOnChangeListener { _, value, _ -> viewModel.setOpacity(value, false) }
        slider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) = viewModel.setOpacity(slider.value, false)
            override fun onStopTrackingTouch(slider: Slider) = viewModel.setOpacity(slider.value, true)
        })
        // Holding the preview button hides the background, so the cut-out shows alone.
        preview.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> vSnapPad.setBackgroundShown(false)
                // CANCEL also restores the background, so an interrupted press does not leave it
                // hidden.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> vSnapPad.setBackgroundShown(true)
            }
            // Consuming every event keeps the gesture on this view, so the matching UP or CANCEL
            // arrives here.
            true
        }

        undo.setOnClickListener(EditBackgroundClickListener(this@EditBackgroundFragment, 0))
        redo.setOnClickListener(EditBackgroundClickListener(this@EditBackgroundFragment, 1))

        // Sets the initial enabled state from whatever history exists when the view is built.
        updateButtonStates()

        val objectLayerView = vSnapPad.objectLayerView
        objectLayerView.listener = LayerListener(24, this@EditBackgroundFragment, objectLayerView)
        vSnapPad.setBackgroundTransformListener(EditBackgroundListener(this@EditBackgroundFragment, 1))

        magicCutBanner.setOnClickListener(EditBackgroundClickListener(this@EditBackgroundFragment, 2))
        closeMagicCutBanner.setOnClickListener(EditBackgroundClickListener(this@EditBackgroundFragment, 3))

        launchWhenStarted(ObserveUiStateLambda(this@EditBackgroundFragment))
        launchWhenStarted(ObserveEventsLambda(this@EditBackgroundFragment))
        launchWhenStarted(ObserveErrorLambda(this@EditBackgroundFragment))
    }

    fun updateButtonStates() {
        // Undo stays disabled until history holds more than one entry, so a size of 1 disables it.
        binding!!.undo.isEnabled = viewModel.history.size > 1
        binding!!.redo.isEnabled = viewModel.redoHistory.isNotEmpty()
    }
}
