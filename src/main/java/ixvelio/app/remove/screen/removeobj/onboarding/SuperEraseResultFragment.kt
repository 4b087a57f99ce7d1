/*
 * Shows the before and after bitmaps for a demo image. onCreate starts loading the result for the
 * navigation index and creates an image picker tied to the host activity. A lifecycle-bound
 * collector fills both image views once the editor state reports Done. Pressing the image
 * container hides the after image, and Save opens a popup that is given the view model's pipeline.
 * The picker lives from onCreate to onDestroy, while the binding lives only from onCreateView to
 * onDestroyView.
 */
package ixvelio.app.remove.screen.removeobj.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import extensions.launchInLifecycle
import kotlinx.coroutines.launch
import app.erase.nav.ResultFragmentViewModel
import app.erase.nav.SuperEraseResultArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.editor.BaseActivity
import ixvelio.app.remove.databinding.FragmentSuperEraseResultBinding
import ixvelio.app.remove.screen.picker.ImagePicker

class SuperEraseResultFragment : Fragment() {

    /**
     * index selects the demo image whose result is loaded.
     */
    val viewModelLazy by navArgs<SuperEraseResultArgs>()
    val viewModel by viewModel<ResultFragmentViewModel>()

    var imagePicker: ImagePicker? = null

    var binding: FragmentSuperEraseResultBinding? = null
    val _binding: FragmentSuperEraseResultBinding
        get() = requireNotNull(this.binding)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val imageId = viewModelLazy.index
        // The load runs in viewModelScope from onCreate, so it runs once per fragment instance and
        // not again when the view is rebuilt.
        viewModel.viewModelScope.launch {
            viewModel.loadResult(imageId)
        }

        // The cast needs the host activity to be a BaseActivity, and any other host throws
        // ClassCastException here.
        imagePicker = ImagePicker(requireActivity() as BaseActivity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentSuperEraseResultBinding.inflate(inflater, container, false)
        return _binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        imagePicker = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding.apply {
            backToHome.setOnClickListener {
                findNavController().navigateUp()
            }

            selectPhoto.setOnClickListener {
                // A null result means nothing was picked, and the fragment stays put. Any non-null
                // pick opens the editor with the fixed index 0, and the picked value is not passed
                // along.
                imagePicker?.pick {
                    if (it != null) {
                        findNavController().navigate(
                            SuperEraseResultFragmentDirections.toEditor(0)
                        )
                    }
                }
            }

            // Show the original image while the container is pressed
            imageContainer.setOnTouchListener { _, event ->
                when (event.action) {
                    // ACTION_DOWN hides the after image, so the before image is shown while the
                    // finger stays down.
                    MotionEvent.ACTION_DOWN -> imgAfter.visibility = View.INVISIBLE
                    // CANCEL is handled along with UP, so the after image comes back even when a
                    // parent takes over the gesture.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> imgAfter.visibility = View.VISIBLE
                }
                // Returning true consumes the DOWN event. Without it the container would get no
                // later UP or CANCEL, and the after image would stay hidden.
                true
            }

            save.setOnClickListener {
                viewModel.viewModelScope.launch {
                    // The popup is created inside a viewModelScope coroutine, anchored to the
                    // clicked Save view, and given the pipeline whose result it works with.
                    SavePopupWindow(this@SuperEraseResultFragment)
                        .showPopupWindow(it, viewModel.pipeline)
                }
            }

            launchInLifecycle {
                viewModel.editorState.collect { editorState ->
                    if (editorState.status == EditorStatus.Done) {
                        // Both bitmaps are set together only when the status is Done. Other
                        // statuses leave whatever the views already show.
                        imgBefore.setImageBitmap(editorState.displayBitmap)
                        imgAfter.setImageBitmap(editorState.resultBitmap)
                    }
                }
            }
        }
    }

}
