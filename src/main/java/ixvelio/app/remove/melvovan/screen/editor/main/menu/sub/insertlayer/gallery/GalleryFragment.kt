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
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.recyclerview.widget.GridLayoutManager
import app.enhance.ImageProcessor
import extensions.observe
import insertlayer.InsertLayerViewModel
import ixvelio.app.remove.databinding.EditorSubMenuGalleryFragmentBinding
import ixvelio.app.remove.screen.picker.ImagePicker
import ixvelio.app.remove.screen.picker.ImagePickerUiModel
import ixvelio.app.remove.screen.picker.getAlbums
import ixvelio.app.remove.screen.picker.getImagePagingSource
import ixvelio.app.remove.screen.video.picker.AlbumSelectionListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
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
        binding.btnSettings.setOnClickListener { imagePicker.openAppSettings() }
        binding.permissionLayout.isVisible = !imagePicker.hasAnyPermission()
        observe(viewModel.uiState, viewLifecycleOwner, ::showState)
        requestPermission()
    }

    // A grant hides the permission panel and lists the albums; a refusal leaves the panel shown.
    private fun requestPermission() {
        imagePicker.requestPermissions({ granted ->
            if (granted) {
                binding.permissionLayout.visibility = View.GONE
                viewModel.viewModelScope.launch { loadAlbums() }
            }
        }, true)
    }

    // Lists the albums and selects the first; all images are shown while no album is selected.
    private suspend fun loadAlbums() {
        val albums = withContext(Dispatchers.IO) { viewModel.repository.getAlbums() }
        viewModel.uiState.update { ImagePickerUiModel(albums, it.selectedAlbum ?: albums.firstOrNull()) }
    }

    // Shows the albums and pages through the selected one's images.
    private fun showState(state: ImagePickerUiModel) {
        categoryController.albums = state.allAlbums
        categoryController.selectedItem = state.selectedAlbum
        loadJob?.cancel()
        val albumName = state.selectedAlbum?.name.orEmpty()
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            // Clears the grid first, so the old album's images do not stay while the new one loads.
            imageController.submitData(PagingData.empty())
            Pager(PagingConfig(pageSize = 50, enablePlaceholders = true)) {
                viewModel.repository.getImagePagingSource(albumName)
            }.flow.cachedIn(viewModel.viewModelScope).collectLatest { imageController.submitData(it) }
        }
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
