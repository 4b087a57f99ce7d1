package ixvelio.app.remove.screen.picker

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.editor.BaseActivity
import app.holder.ImagePickerBinding
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.video.picker.AlbumPickerController
import ixvelio.app.remove.screen.video.picker.AlbumSelectionListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.Album
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import util.launchOnStarted
import utils.getFileUri
import java.io.File
import java.io.IOException

/**
 * Gallery picker for a home service. It is started with the "FEATURE" extra naming the service
 * and the "SHOULD_SEND_RESULT" extra. With SHOULD_SEND_RESULT true the picked image Uri goes back
 * to the caller as the result data; otherwise the image is processed for the service and
 * [PickupImageRouter] opens that service's screen.
 */
class ImagePickerActivity : BaseActivity(),
    ImagePickerListener, AlbumSelectionListener {

    var binding: ImagePickerBinding? = null

    override val viewModel: ImagePickerViewModel by viewModel()

    /** The service the picked image is for, such as "remove_object" or "passport_maker". */
    val feature: String by lazy { intent?.getStringExtra(EXTRA_FEATURE).orEmpty() }

    /** True when the caller waits for the picked Uri instead of the service screen. */
    val shouldSendResult: Boolean by lazy {
        intent?.getBooleanExtra(EXTRA_SHOULD_SEND_RESULT, false) ?: false
    }

    val imagePickerController: ImagePickerController by lazy {
        ImagePickerDependencyFactory(this, 0).invoke() as ImagePickerController
    }

    /** Routes each pickup state of the view model to a loading dialog, an error or the next screen. */
    val stateCollector: PickupImageRouter by lazy {
        ImagePickerDependencyFactory(this, 1).invoke() as PickupImageRouter
    }

    val imagePicker: ImagePicker by lazy {
        ImagePickerDependencyFactory(this, 2).invoke() as ImagePicker
    }

    val albumPickerController = AlbumPickerController()

    /** The image load of the album shown now; a newly chosen album cancels it. */
    var albumJob: Job? = null

    /**
     * Cleared on each selection and set again after one second by [DelayedProcessingFlagSetter],
     * so quick repeated taps hand on a single image.
     */
    var processingReady = true

    // Receives the photo taken with the camera app
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // The camera app writes into cameraFile, so the result Intent itself is not read.
                viewModel.cameraFile?.let {
                    onImageSelected(Uri.fromFile(it), false)
                    Firebase.analytics.logEvent("IMAGE_PICKER_CAMERA", Bundle())
                }
            }
        }

    /**
     * Shows or hides the album list and turns the toggle icon 180° over 200 ms. fillAfter keeps
     * the icon at its final angle.
     */
    fun showAlbums(show: Boolean) {
        binding!!.albumLayout.isVisible = show
        val start = if (show) 0f else -180f
        val end = if (show) -180f else 0f
        RotateAnimation(
            start,
            end,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            duration = 200
            fillAfter = true
            binding!!.toggleIcon.startAnimation(this)
        }
    }

    override fun onAlbumSelected(album: Album) {
        showAlbums(false)
        viewModel.albumState.update { it.copy(selectedAlbum = album) }
    }

    /**
     * Hands the picked image on: back to the caller when it asked for the result, otherwise to the
     * view model, which prepares it for [feature] and reports through [stateCollector].
     */
    override fun onImageSelected(uri: Uri, isSampleImage: Boolean) {
        if (!processingReady) return
        processingReady = false
        lifecycleScope.launch { DelayedProcessingFlagSetter(this@ImagePickerActivity).setFlag() }
        viewModel.selectedUri = uri
        this.isSampleImage = isSampleImage
        if (shouldSendResult) {
            val resultIntent = Intent().apply {
                data = uri
                putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
            }
            setResult(RESULT_OK, resultIntent)
            finish()
        } else {
            viewModel.process(uri, feature)
        }
    }

    /** A file chosen outside the gallery grid is handed on like a gallery image. */
    fun onFileSelected(file: File) {
        onImageSelected(Uri.fromFile(file), false)
    }

    override fun onCameraClick() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // With no camera app, or when the temp file cannot be created, the tap does nothing.
        if (intent.resolveActivity(packageManager) == null) return
        val photoFile = try {
            viewModel.fileRepository.createCameraFile().also { viewModel.cameraFile = it }
        } catch (e: IOException) {
            Timber.tag("LogService").d(e, "Unable to create camera temp file")
            null
        }
        if (photoFile != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(this, photoFile))
            cameraLauncher.launch(intent)
        }
    }

    override fun onBackPressed() {
        Firebase.analytics.logEvent("IMAGE_PICKER_CLICK_BACK", Bundle())
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ImagePickerBinding.inflate(layoutInflater)
        Firebase.analytics.logEvent("IMAGE_PICKER_LAUNCH", Bundle())
        setContentView(binding!!.rootView)

        val adView = editorViewModel.createBannerAd()
        if (adView == null) {
            binding!!.adContainer.visibility = View.GONE
        } else {
            binding!!.adContainer.visibility = View.VISIBLE
            binding!!.adContainer.removeAllViews()
            binding!!.adContainer.addView(adView)
        }

        albumPickerController.listener = this
        binding!!.galleryList.setController(imagePickerController)
        binding!!.galleryList.setItemSpacingRes(R.dimen.space_tiny)
        // Three columns, matching the controller's full-row span.
        binding!!.galleryList.layoutManager = GridLayoutManager(this, 3)
        binding!!.albumList.layoutManager = LinearLayoutManager(this)
        binding!!.albumList.setController(albumPickerController)
        binding!!.selectedAlbumLayout.setOnClickListener(ImagePickerClickListener(this, 0))
        binding!!.albumLayout.setOnClickListener(ImagePickerClickListener(this, 1))
        binding!!.backButton.setOnClickListener(ImagePickerClickListener(this, 2))
        binding!!.permissionLayout.setOnClickListener(ImagePickerClickListener(this, 3))
        binding!!.permissionLayout.visibility =
            if (imagePicker.hasLimitedMediaAccess()) View.VISIBLE else View.GONE

        // Each finished refresh, such as after switching albums, scrolls the grid back to the top.
        var wasRefreshing = false
        imagePickerController.addLoadStateListener { loadStates ->
            if (wasRefreshing && loadStates.refresh is LoadState.NotLoading) {
                binding?.galleryList?.scrollToPosition(0)
            }
            wasRefreshing = loadStates.refresh is LoadState.Loading
        }

        // Albums load once any media access is granted, full or limited.
        imagePicker.requestPermissions({ granted -> viewModel.permissionGranted.value = granted }, true)
        lifecycleScope.launch {
            viewModel.permissionGranted.first { it }
            viewModel.refreshAlbums()
        }
        launchOnStarted(this) {
            viewModel.albumState.collectLatest { state ->
                albumPickerController.albums = state.allAlbums
                imagePickerController.album = state.selectedAlbum
                binding!!.titleText.text =
                    state.selectedAlbum?.name ?: getString(R.string.image_picker_section_all_photos)
                viewModel.getImages(state.selectedAlbum?.name.orEmpty()).collectLatest { pagingData ->
                    imagePickerController.submitData(pagingData)
                }
            }
        }
        launchOnStarted(this) {
            viewModel.getState().collect { stateCollector.routeState(it) }
        }
        if (feature in PhotoSelectionGuideFragment.styleIds) {
            lifecycleScope.launch { DelayedGuideShower(this@ImagePickerActivity).show() }
        }
    }

    /**
     * On return, for example from settings, hides the update prompt and reloads albums once full
     * access is granted.
     */
    override fun onStart() {
        super.onStart()
        binding?.let {
            if (it.permissionLayout.isVisible && !imagePicker.hasLimitedMediaAccess()) {
                it.permissionLayout.isVisible = false
                viewModel.refreshAlbums()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the banner before the binding reference is dropped.
        binding?.adContainer?.removeAllViews()
        binding = null
    }

    companion object {
        const val EXTRA_FEATURE = "FEATURE"
        const val EXTRA_SHOULD_SEND_RESULT = "SHOULD_SEND_RESULT"

        /** The grid controller for the activity's service; an empty feature keeps the defaults. */
        @JvmStatic
        fun createDependency(activity: ImagePickerActivity): ImagePickerController =
            ImagePickerController(activity.feature, activity.applicationContext, activity)

        /** Fragment tag of the photo selection guide, one per service. */
        @JvmStatic
        fun buildFragmentTag(activity: ImagePickerActivity): String =
            "PhotoSelectionGuideFragment_${activity.feature}"
    }
}
