package ixvelio.app.remove.screen.picker.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import ads.AppOpenAdManager
import analytics.Analytics
import mediapicker.library.MediaFilter
import mediapicker.library.SnapAsset
import app.picker.ui.AssetPickerComposeContent
import app.picker.ui.AssetPickerDelayedDialogCoroutine
import app.picker.ui.AssetPickerEventHandler
import app.picker.ui.AssetPickerResultCallback
import app.picker.ui.AssetPickerSourceCollector
import app.picker.ui.AssetPickerViewModel
import app.picker.ui.AssetPickerViewModelFactory
import app.editor.BaseActivity
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.screen.picker.ImagePicker
import ixvelio.app.remove.screen.picker.MediaPermissionState
import ixvelio.app.remove.screen.picker.PermissionOption
import ixvelio.app.remove.screen.picker.PickupImageRouter
import ixvelio.app.remove.screen.picker.UpdatePermissionSheet
import ixvelio.app.remove.screen.picker.data.SelectionType
import app.enhance.ImageProcessor
import app.tasks.BooleanUtils
import java.io.IOException
import timber.log.Timber

class AssetPickerActivity : BaseActivity() {

    companion object {
        @JvmField
        val INITIAL_FLAG = 0
    }

    /** Koin builds the view model with the "service" and "config" arguments of the intent. */
    private val assetPickerViewModel: AssetPickerViewModel by viewModel(
        extrasProducer = { AssetPickerViewModelFactory(this, 4).invoke() as CreationExtras }
    )

    /**
     * Launchers are registered while the activity is being constructed, because the result API
     * rejects registration after STARTED.
     */
    val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), AssetPickerResultCallback(this, 0))
    val galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), AssetPickerResultCallback(this, 1))

    /** Routes each pickup state of the view model to a loading dialog, an error or the next screen. */
    val pickerState: PickupImageRouter by lazy {
        AssetPickerViewModelFactory(this, 0).invoke() as PickupImageRouter
    }

    /** Skips the app open ad when the picker comes back from the camera app. */
    val lazyHolder: Lazy<AppOpenAdManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        AssetPickerViewModelFactory(this, 3).invoke() as AppOpenAdManager
    }
    private val pickerViewModel by lazy {
        AssetPickerViewModelFactory(this, 1).invoke() as ImagePicker
    }

    val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), AssetPickerResultCallback(this, 2))

    /** The uri of the last single pick, which the result of the next screen is joined with. */
    var pickedUri: Uri? = null

    fun imagePicker(): ImagePicker {
        return pickerViewModel
    }

    /** The media permissions of the picker. */
    val permissions: ImagePicker
        get() = pickerViewModel

    val adManager: AppOpenAdManager
        get() = lazyHolder.value

    override val viewModel: AssetPickerViewModel
        get() = assetPickerViewModel

    fun onAssetClicked(asset: SnapAsset) {
        val state = viewModel.config
        // In this mode, tapping an asset returns its URI and finishes at once, and the selection
        // type is ignored.
        if (state.returnResultAndFinish) {
            val resultIntent = Intent().apply {
                data = asset.uri
            }
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
            return
        }
        when (state.selectionType) {
            SelectionType.Single -> {
                isSampleImage = asset.isSample
                viewModel.mediaPermissionState.update { false }
                val imageResultHandler = AssetPickerEventHandler(this, 0)
                // The pick is routed once the interstitial is over (shown or not).
                editorViewModel.showInterstitialAd(this) { imageResultHandler(it) }
                val uri = asset.uri
                pickedUri = uri
                val service = state.service
                viewModel.loadMedia(uri, service)
            }

            is SelectionType.Multiple -> {
                // The config is read again and its type checked before max is used.
                val config = viewModel.config
                val selectionType = config.selectionType
                if (selectionType is SelectionType.Multiple) {
                    val assetsState = viewModel.assetsState
                    val value = assetsState.value
                    // Once max assets are held, further taps do nothing. A new list is published
                    // so the flow sees a changed value.
                    if (value.size != selectionType.max) {
                        val mutableList = value.toMutableList()
                        mutableList.add(asset)
                        assetsState.update { mutableList }
                    }
                }
            }
        }
    }

    /**
     * The back tap is logged before the default handling can finish the activity.
     */
    override fun onBackPressed() {
        val bundle = Bundle()
        Analytics.get().logEvent("IMAGE_PICKER_CLICK_BACK", bundle)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This lets the content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            AssetPickerComposeContent(this, 2).invoke()
        }
        BooleanUtils.launch(this) { AssetPickerSourceCollector(this@AssetPickerActivity).invoke(this) }
        lifecycleScope.launch { AssetPickerDelayedDialogCoroutine(this@AssetPickerActivity).invoke(this) }
        val bundle = Bundle()
        Analytics.get().logEvent("IMAGE_PICKER_LAUNCH", bundle)

    }

    override fun onStart() {
        super.onStart()
        BooleanUtils.setFlag(false)
        // Access is checked again on every start, so a permission change made while the activity
        // was stopped is picked up. Assets load only with full or partial access; otherwise access
        // is requested.
        imagePicker().refreshPermissionState()
        if (imagePicker().permissionState.value == MediaPermissionState.Granted ||
            imagePicker().permissionState.value == MediaPermissionState.Limited
        ) viewModel.loadAssets()
        else imagePicker().requestPermissions({ AssetPickerEventHandler(this, 3).invoke(it) }, true)
    }

    /**
     * Opens the camera app: video capture for the video filter, still-image capture otherwise.
     * The capture is written into the view model's camera file and comes back through
     * settingsLauncher.
     */
    fun startCamera() {
        val filter = viewModel.selectionFlow.value.config.selectionAssetType
        val action = if (filter == MediaFilter.VIDEO) {
            MediaStore.ACTION_VIDEO_CAPTURE
        } else {
            MediaStore.ACTION_IMAGE_CAPTURE
        }
        val cameraIntent = Intent(action)
        // If no installed app handles the capture intent, nothing happens.
        if (cameraIntent.resolveActivity(packageManager) != null) {
            // If creating the file throws IOException, the error is logged and the camera is not
            // launched.
            val cameraFile = try {
                val createdFile = ImageProcessor.createCameraFile()
                viewModel.cameraFile = createdFile
                createdFile
            } catch (e: IOException) {
                Timber.tag("LogService").d(e, "Unable to create camera temp file")
                null
            }
            if (cameraFile != null) {
                // EXTRA_OUTPUT tells the camera app to write its result to this file's URI.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, BooleanUtils.getFileUri(this, cameraFile))
                settingsLauncher.launch(cameraIntent)
                // This is set only when the camera was actually launched.
                lazyHolder.value.skipNextShow = true
            }
        }
    }

    /**
     * Shows the permission sheet. The listener is registered before the sheet is shown and is tied
     * to the activity's lifecycle, so the "update_permission" result arrives only while started.
     */
    fun updateMediaPermission() {
        supportFragmentManager.setFragmentResultListener("update_permission", this) { _, bundle ->
            val option = PermissionOption.entries.getOrNull(bundle.getInt("selected_option", -1))
            if (option != null) AssetPickerEventHandler(this, 5).invoke(option)
        }
        UpdatePermissionSheet().show(supportFragmentManager, null)
    }

    /** Goes on with the picked assets once the media permissions are settled. */
    fun onCreateClick() {
        permissions.requestPermissions({ AssetPickerEventHandler(this, 2).invoke(it) }, true)
    }

}
