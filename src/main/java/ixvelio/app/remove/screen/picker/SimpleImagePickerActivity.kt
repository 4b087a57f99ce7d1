/*
 * Runs an image picker screen with a paged gallery grid driven by ImagePickerController, an album
 * list driven by AlbumPickerController, an optional banner ad and a prompt for widening a limited
 * media grant. onCreate wires the views, requests permissions and loads albums once access is
 * granted. Each albumState emission then updates the album UI and restarts paging for the selected
 * album. Every pick, whether a suggested sample, a gallery item or a camera photo, ends in
 * onImageSelected, which returns the Uri as RESULT_OK and finishes.
 */
package ixvelio.app.remove.screen.picker

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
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
import com.google.android.gms.ads.AdView
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.holder.ImagePickerBinding
import ixvelio.app.remove.screen.video.picker.AlbumPickerController
import ixvelio.app.remove.screen.video.picker.AlbumSelectionListener
import insets.WindowInsetsApplier
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.Album
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.R
import timber.log.Timber
import utils.getFileUri
import util.launchOnStarted
import java.io.IOException

class SimpleImagePickerActivity : BaseActivity(),
    ImagePickerListener, AlbumSelectionListener {
    /**
     * Set in onCreate and cleared in onDestroy; callbacks that may run later use safe calls
     * instead of !!.
     */
    var binding: ImagePickerBinding? = null
    lateinit var imagePickerController: ImagePickerController
    lateinit var albumPickerController: AlbumPickerController
    var job: Job? = null

    override val viewModel: ImagePickerViewModel by viewModel()

    /**
     * Lazy, so the helper is first built during onCreate's permission checks.
     */
    val permissionHelper: ImagePicker by lazy {
        ImagePicker(this)
    }

    // Receives the photo taken with the camera app
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // cameraFile was set in onCameraClick before launch, and the camera wrote into it
                // through EXTRA_OUTPUT; a cancelled capture leaves nothing to send.
                viewModel.cameraFile?.let { onImageSelected(Uri.fromFile(it), false) }
            }
        }

    /**
     * Guards onImageSelected against repeated taps.
     */
    var allowResult = true
    private fun toggleAlbumLayout(show: Boolean) {
        binding!!.albumLayout.isVisible = show
        // Opening turns the icon from 0 to -180 degrees around its centre, and closing turns it
        // back.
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
            // Keeps the icon at its end angle after the 200 ms animation.
            fillAfter = true
            binding!!.toggleIcon.startAnimation(this)
        }
    }

    override fun onAlbumSelected(album: Album) {
        toggleAlbumLayout(false)
        // The albumState collector in onCreate sees this change and reloads the gallery for the
        // new album.
        viewModel.albumState.update { it.copy(selectedAlbum = album) }
    }

    /**
     * Returns the selected [Uri] to the caller and finishes the activity.
     * Only the first selection is accepted.
     */
    override fun onImageSelected(uri: Uri, isSampleImage: Boolean) {
        if (!allowResult) return
        allowResult = false
        lifecycleScope.launch {
            // Taps within one second are ignored; the coroutine belongs to lifecycleScope, so it
            // is cancelled if the activity goes away first.
            delay(1000)
            allowResult = true
        }
        viewModel.selectedUri = uri
        this.isSampleImage = isSampleImage
        val resultIntent = Intent().apply {
            data = uri
            putExtra("ARG_IS_SAMPLE_IMAGE", this@SimpleImagePickerActivity.isSampleImage)
        }
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    private fun onPermissionResult(granted: Boolean) {
        // The coroutine in onCreate waiting on this flow resumes at the first true value.
        viewModel.permissionGranted.value = granted
    }

    private fun onPermissionClick() {
        permissionHelper.requestPermissions(::onPermissionResult, true)
    }

    override fun onCameraClick() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // A null result means no app can take the picture, and then nothing happens.
        val takePictureIntent = intent.resolveActivity(packageManager)
        if (takePictureIntent != null) {
            // If creating the file throws IOException, the error is logged, the camera is not
            // launched and cameraFile keeps its previous value.
            val photoFile = try {
                val viewModel = viewModel
                val file = viewModel.fileRepository.createCameraFile()
                viewModel.cameraFile = file
                file
            } catch (e: IOException) {
                Timber.tag("LogService").d(e, "Unable to create camera temp file")
                null
            }
            if (photoFile != null) {
                // The camera writes to this file; the result callback reads viewModel.cameraFile
                // and ignores any data in the returned intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(this, photoFile))
                cameraLauncher.launch(intent)
            }
        }
    }

    override fun onBackPressed() {
        val parameters = Bundle()
        Firebase.analytics.logEvent("IMAGE_PICKER_CLICK_BACK", parameters)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ImagePickerBinding.inflate(layoutInflater)

        val parameters = Bundle()
        Firebase.analytics.logEvent("IMAGE_PICKER_LAUNCH", parameters)

        setContentView(binding!!.root)

        // With no ad the container is hidden; otherwise it is emptied first so it holds only this
        // ad view.
        val adView: AdView? = editorViewModel.createBannerAd()

        if (adView == null) {
            binding!!.adContainer.visibility = View.GONE
        } else {
            binding!!.adContainer.visibility = View.VISIBLE
            binding!!.adContainer.removeAllViews()
            binding!!.adContainer.addView(adView)
        }

        WindowInsetsApplier().applyTo(binding!!.root)

        // An empty type makes the controller use its fallback saved-count key and show the camera
        // cell.
        imagePickerController = ImagePickerController("", applicationContext, this@SimpleImagePickerActivity)
        albumPickerController = AlbumPickerController()
        albumPickerController.listener = this
        binding!!.galleryList.setController(imagePickerController)
        binding!!.galleryList.setItemSpacingRes(R.dimen.space_tiny)
        // Three columns, matching the controller's full-row span.
        val galleryLayoutManager = GridLayoutManager(this, 3)
        binding!!.galleryList.layoutManager = galleryLayoutManager
        val albumLayoutManager = LinearLayoutManager(this)
        binding!!.albumList.layoutManager = albumLayoutManager
        binding!!.albumList.setController(albumPickerController)
        binding!!.selectedAlbumLayout.setOnClickListener {
            toggleAlbumLayout(true)
        }
        binding!!.albumLayout.setOnClickListener {
            toggleAlbumLayout(false)
        }
        binding!!.backButton.setOnClickListener {
            onBackPressed()
        }

        // Scrolls to the top only when a refresh goes from Loading to NotLoading, such as after
        // switching albums; a refresh that ends in an error does not scroll.
        var wasRefreshing = false
        imagePickerController.addLoadStateListener { loadStates ->
            if (wasRefreshing && loadStates.refresh is LoadState.NotLoading) {
                binding?.galleryList?.scrollToPosition(0)
            }
            wasRefreshing = loadStates.refresh is LoadState.Loading
        }

        // If the highlight is not found in the prompt, indexOf gives -1 and setSpan throws;
        // runCatching swallows this, and the permission layout setup below is skipped.
        runCatching {
            val fullPrompt = getString(R.string.image_picker_prompt_update_permission)
            val highlightPrompt = getString(R.string.image_picker_prompt_update_permission_highlight)
            val startIndex = fullPrompt.indexOf(highlightPrompt)
            val endIndex = startIndex + highlightPrompt.length
            val builder = SpannableStringBuilder()
            builder.append(fullPrompt)
            builder.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(UnderlineSpan(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding!!.permissionText.text = SpannedString(builder)

            // The prompt shows only while media access is limited.
            binding!!.permissionLayout.visibility =
                if (permissionHelper.hasLimitedMediaAccess()) View.VISIBLE else View.GONE
            binding!!.permissionLayout.setOnClickListener {
                onPermissionClick()
            }
        }
        // Albums load right away when everything is granted; otherwise they wait for the first
        // grant, and if that never comes the coroutine stays suspended until lifecycleScope ends.
        if (!permissionHelper.hasAllPermissions()) {
            permissionHelper.requestPermissions(::onPermissionResult, false)
            lifecycleScope.launch {
                viewModel.permissionGranted.first { it }
                viewModel.refreshAlbums()
            }
        } else {
            viewModel.refreshAlbums()
        }
        launchOnStarted(this) {
            // collectLatest cancels the previous album's paging collection on each new state, so
            // only the newest album feeds the grid; no selection asks for images with an empty
            // name.
            viewModel.albumState.collectLatest { state ->
                AlbumSelectionUpdater(this@SimpleImagePickerActivity).update(state)
                viewModel.getImages(state.selectedAlbum?.name.orEmpty()).collectLatest { pagingData ->
                    imagePickerController.submitData(pagingData)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the ad view before the binding is dropped.
        binding!!.adContainer.removeAllViews()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        binding?.let {
            // If the user widened access elsewhere while away, the visible prompt is hidden and
            // the albums are reloaded.
            if (it.permissionLayout.isVisible && !permissionHelper.hasLimitedMediaAccess()) {
                it.permissionLayout.isVisible = false
                viewModel.refreshAlbums()
            }
        }
    }
}
