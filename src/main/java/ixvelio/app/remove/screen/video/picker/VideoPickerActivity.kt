/*
 * Hosts the video picker: a three-column paged grid of videos, a collapsible album list, an
 * optional banner ad and a banner offering to widen partial media access. onCreate checks or
 * requests permissions and starts the media load. While the activity is started, each UI state
 * from VideoPickerViewModel sets the albums, the selected album and a new page-loading job.
 * Picking a listed video, a sample or a camera capture ends in returnPickedImage, which either
 * starts the NEXT_INTENT activity with the Uri or returns the Uri as this activity's result.
 */
package ixvelio.app.remove.screen.video.picker

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Spannable
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.text.buildSpannedString
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.editor.BaseActivity
import com.google.android.gms.ads.AdView
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.holder.ImagePickerBinding
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.Album
import ixvelio.app.remove.R
import timber.log.Timber
import app.tasks.BooleanUtils
import ixvelio.app.remove.screen.picker.ImagePickerUiModel
import org.koin.androidx.viewmodel.ext.android.viewModel

open class VideoPickerActivity : BaseActivity(), PickerHost, AlbumSelectionListener {

    /**
     * The coroutine loading the selected album's pages; it is replaced each time a state carries a
     * selected album.
     */
    var loadJob: Job? = null

    val binding by lazy(LazyThreadSafetyMode.NONE) { ImagePickerBinding.inflate(layoutInflater) }
    override val viewModel: VideoPickerViewModel by viewModel()
    // A missing "service" extra is passed on as an empty string, as ControllerFactory does.
    val controller by lazy { VideoPickerController(intent.getStringExtra("service") ?: "", this, this) }
    /**
     * The album list reports clicks back to this activity through onAlbumSelected.
     */
    private val albumController by lazy {
        AlbumPickerController().apply { listener = this@VideoPickerActivity }
    }
    /**
     * This is registered during construction, as the Activity Result API requires. On RESULT_OK
     * the file prepared by launchCamera is returned as a non-sample pick; a cancelled capture
     * leaves the picker open.
     */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.cameraFile?.let {
                    returnPickedImage(BooleanUtils.getUriForFile(this, it), false)
                }
            }
        }
    val permissionHelper by lazy { MediaPermissions(this) }

    companion object {
        /**
         * The fragment result key that ActivityClickListener listens on before it shows the
         * update-permission sheet.
         */
        const val REQUEST_UPDATE_PERMISSION = "update_permission"
    }


    override fun onSetupCompleted() {
        // Each state pushes the album list, which rebuilds the folder list, and the selected
        // album. setAlbum only stores it, so the grid header changes on the next model build,
        // which the selected album's pages submitted here bring.
        BooleanUtils.repeatOnStarted(this) {
            viewModel.uiState.collect { state -> onUiStateChanged(state) }
        }
    }

    /**
     * Applies one picker state: the album list, the selected album and its name as the title. A
     * selected album replaces the running page load with its own, collected while started.
     */
    fun onUiStateChanged(state: ImagePickerUiModel) {
        albumController.albums = state.allAlbums
        controller.setAlbum(state.selectedAlbum)
        binding.titleText.text = state.selectedAlbum?.name.orEmpty()
        state.selectedAlbum?.let { album ->
            // The running album load stops before the new one starts.
            loadJob?.cancel()
            // Because the job runs in lifecycleScope, it is also cancelled when the activity is
            // destroyed.
            loadJob = lifecycleScope.launch { LifecycleStartedLauncher(this@VideoPickerActivity, album).launch() }
        }
    }

    override fun onPreSetup() {
        binding.galleryList.setController(controller)
        binding.galleryList.setItemSpacingRes(R.dimen.space_tiny)
        binding.galleryList.layoutManager = GridLayoutManager(this, 3)
        binding.albumList.layoutManager = LinearLayoutManager(this)
        binding.albumList.setController(albumController)
        binding.selectedAlbumLayout.setOnClickListener(ActivityClickListener(
            this,
            0
        ))
        binding.albumLayout.setOnClickListener(ActivityClickListener(
            this,
            1
        ))
        binding.backButton.setOnClickListener(ActivityClickListener(
            this,
            2
        ))
        // Each change in paging load state triggers a model build, which rebuilds the header and
        // the empty or camera cell in addModels.
        controller.addLoadStateListener {
            controller.requestModelBuild()
        }
        runCatching {
            val prompt = getString(R.string.video_picker_prompt_update_permission)
            val highlight =
                getString(R.string.image_picker_prompt_update_permission_highlight)
            // The highlight phrase is bolded and underlined inside the prompt. For example, a
            // 10-character highlight found at index 25 spans 25 to 35.
            val start = prompt.indexOf(highlight)
            val end = start + highlight.length
            binding.permissionText.text =
                buildSpannedString {
                    append(prompt)
                    setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            // The banner shows only while partial access is held, and onStart hides it once that
            // stops being true.
            binding.permissionLayout.isVisible = permissionHelper.hasPartialMediaAccess()
            binding.permissionLayout.setOnClickListener(ActivityClickListener(
                this,
                3
            ))
        }
    }

    /**
     * Shows or hides the album list and turns the toggle icon to match.
     */
    fun showAlbumList(isFoldersVisible: Boolean) {
        binding.albumLayout.isVisible = isFoldersVisible

        binding.toggleIcon.animateRotation(isFoldersVisible)

    }

    private fun View.animateRotation(isFoldersVisible: Boolean) {
        // Opening turns the icon from 0 to -180 degrees and closing turns it back, about its
        // centre, over 200 ms. fillAfter keeps the final angle after the animation ends.
        val fromAngle = if (isFoldersVisible) 0f else -180f
        val toAngle = if (isFoldersVisible) -180f else 0f
        val rotate = RotateAnimation(fromAngle, toAngle,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f)
        rotate.duration = 200
        rotate.fillAfter = true
        binding.toggleIcon.startAnimation(rotate)
    }


    /**
     * Gives ActivityClickListener and launchCamera access to the view model.
     */
    fun provideViewModel(): VideoPickerViewModel = viewModel

    /**
     * With a NEXT_INTENT extra, a copy of that intent gets the Uri as its data and is started
     * while this activity stays open. Without one, the Uri and the sample flag are set as the OK
     * result and the activity finishes.
     */
    fun returnPickedImage(imageUri: Uri, isSampleImage: Boolean) {
        val nextIntent = intent.getParcelableExtra<Intent>("NEXT_INTENT")
        nextIntent?.let {
            val retIntent = Intent(it)
            retIntent.data = imageUri
            startActivity(retIntent)
        }
        if (nextIntent == null) {
            val retIntent = Intent()
            retIntent.data = imageUri
            retIntent.putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
            setResult(Activity.RESULT_OK,   retIntent)
            finish()
        }
    }

    /**
     * The view model creates the output file and keeps it as cameraFile, which the camera result
     * callback reads back. If no app handles video capture, or the file cannot be created, nothing
     * is launched.
     */
    fun launchCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            // Create the File where the video should go
            val photoFile: File? = try {
                val model = provideViewModel()
                val file = model.imageProcessor.createCameraFile()
                model.cameraFile = file
                file
            } catch (ex: IOException) {
                Timber.tag("LogService").d(ex, "Unable to create camera temp file")
                null
            }

            photoFile?.let {
                // The capture app is told to write to this file's Uri.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, BooleanUtils.getUriForFile(this, it))
                cameraLauncher.launch(takePictureIntent)
            }
        }
    }


    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The back event is logged before the default back handling runs.
        Firebase.analytics.logEvent("VIDEO_PICKER_CLICK_BACK", Bundle())
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Firebase.analytics.logEvent("VIDEO_PICKER_LAUNCH", Bundle())
        setContentView(binding.getRoot())
        // The container is shown with the banner only when the editor view model returns one;
        // otherwise it is hidden.
        val banner: AdView? = editorViewModel.createBannerAd()
        if (banner != null) {
            binding.adContainer.isVisible = true
            binding.adContainer.removeAllViews()
            binding.adContainer.addView(banner)
        } else {
            binding.adContainer.isVisible = false
        }
        // Partial access is enough to load media at launch. Otherwise permissions are requested
        // without the partial-access shortcut, and media changes are observed in lifecycleScope.
        if (permissionHelper.hasPermissions() || permissionHelper.hasPartialMediaAccess()) {
            viewModel.loadMedia()
        } else {
            permissionHelper.requestPermissions({
                viewModel.loadMedia()
            }, false)
            lifecycleScope.launch {
                viewModel.observeMediaChanges()
            }
        }
    }

    /**
     * Closes the folder list and then writes the album into the view model's state. That state
     * reaches onUiStateChanged, which sets the title and starts the album's page load.
     */
    override fun onAlbumSelected(album: Album) {
        showAlbumList(false)
        provideViewModel().uiState.update { it.copy(selectedAlbum = album) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the ad view from the container once the activity is destroyed.
        binding.adContainer.removeAllViews()
    }

    override fun onStart() {
        super.onStart()
        // If the screen returns with the banner visible but partial access no longer held, access
        // has changed, so the banner is hidden and media reloads.
        if (binding.permissionLayout.isVisible && !permissionHelper.hasPartialMediaAccess()) {
            binding.permissionLayout.isVisible = false
            viewModel.loadMedia()
        }
    }
}
