package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.enhance.ImageProcessor
import extensions.observe
import insertlayer.InsertLayerViewModel
import ixvelio.app.remove.databinding.EditorSubMenuGalleryFragmentBinding
import ixvelio.app.remove.screen.picker.ImagePicker
import ixvelio.app.remove.screen.video.picker.AlbumSelectionListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import model.Album
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.getFileUri
import java.io.IOException

/**
 * The gallery tab of the insert-layer sheet: the device's albums above a grid of the selected
 * album's images, with a camera tile first. A picked or captured image goes to the sheet's view
 * model as the layer to add. Until the media permission is granted, a panel asks for it.
 */
class GalleryFragment : Fragment(), AlbumSelectionListener, PickerHost {

    val viewModel: GalleryImagePickerViewModel by viewModel()
    val editorViewModel: InsertLayerViewModel by activityViewModel()
    lateinit var binding: EditorSubMenuGalleryFragmentBinding

    val categoryController by lazy { GalleryFactory(this, 0).invoke() as GalleryCategoryController }
    val imageController by lazy { GalleryFactory(this, 1).invoke() as GalleryImagePickerController }
    private val imagePicker by lazy { GalleryFactory(this, 2).invoke() as ImagePicker }

    /** The paging of the album shown; a newly selected album cancels it. */
    @JvmField
    var loadJob: Job? = null

    // The camera writes into viewModel.tempFile, so the result intent itself is not read.
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.tempFile?.let { onImageSelected(Uri.fromFile(it), true) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EditorSubMenuGalleryFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rcvAlbum.setItemSpacingDp(8)
        binding.rcvAlbum.setController(categoryController)
        // Three columns, matching the controller's full-row empty state.
        binding.rcvImage.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.rcvImage.setController(imageController)
        binding.btnAllow.setOnClickListener { requestPermission() }
        binding.btnSettings.setOnClickListener { GalleryCallbacks(this, 1)(it) }
        binding.permissionLayout.isVisible = !imagePicker.hasAnyPermission()
        observe(viewModel.uiState, viewLifecycleOwner) { state: Any? -> GalleryCallbacks(this, 2)(state) }
        requestPermission()
    }

    // A grant hides the permission panel and lists the albums; a refusal leaves the panel shown.
    private fun requestPermission() {
        imagePicker.requestPermissions({ granted -> GalleryCallbacks(this, 0)(granted) }, true)
    }

    override fun onAlbumSelected(album: Album) {
        viewModel.uiState.update { it.copy(selectedAlbum = album) }
    }

    // With no camera app, or when the temp file cannot be made, the tap does nothing.
    override fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intent.resolveActivity(requireActivity().packageManager) == null) return
        val photoFile = try {
            ImageProcessor.createCameraFile().also { viewModel.tempFile = it }
        } catch (e: IOException) {
            null
        } ?: return
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(requireContext(), photoFile))
        cameraLauncher.launch(intent)
    }

    override fun onImageSelected(uri: Uri, fromCamera: Boolean) {
        editorViewModel.addLayer(uri)
    }
}
