package ixvelio.app.remove.screen.picker.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.fragment.app.a1_2
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import mediapicker.library.SnapAsset
import app.picker.ui.AssetPickerComposeContent
import app.picker.ui.AssetPickerDelayedDialogCoroutine
import app.picker.ui.AssetPickerEventHandler
import app.picker.ui.AssetPickerResultCallback
import app.picker.ui.AssetPickerSourceCollector
import assetpicker.AssetPickerUiState
import app.picker.ui.AssetPickerViewModel
import app.picker.ui.AssetPickerViewModelFactory
import app.editor.BaseActivity
import compat.Lazies
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ixvelio.app.remove.screen.picker.FullAccess
import ixvelio.app.remove.screen.picker.ImagePicker
import ixvelio.app.remove.screen.picker.PartialAccess
import ixvelio.app.remove.screen.picker.data.SelectionType
import app.tasks.BooleanUtils

class AssetPickerActivity : BaseActivity() {

    companion object {
        @JvmField
        val INITIAL_FLAG = 0
    }

    private val viewModel9 by lazy(LazyThreadSafetyMode.NONE) {
        AssetPickerViewModelFactory(
            context = this,
            flag = INITIAL_FLAG
        ).create(AssetPickerViewModel::class.java)
    }

    /**
     * Launchers are registered while the activity is being constructed, because the result API
     * rejects registration after STARTED.
     */
    private val cameraLauncher = registerForActivityResult(a1_2(2), AssetPickerResultCallback(this, 0))
    private val galleryLauncher = registerForActivityResult(a1_2(2), AssetPickerResultCallback(this, 1))

    private val pickerStateLazy = lazy {
        AssetPickerViewModelFactory(
            context = this,
            flag = INITIAL_FLAG
        ).create(AssetPickerUiState::class.java)
    }

    private val lazyHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        AssetPickerViewModelFactory(
            context = this,
            flag = INITIAL_FLAG
        ).create(AssetPickerUiState.Holder::class.java)
    }
    private val pickerViewModel by lazy {
        AssetPickerViewModelFactory(
            context = this,
            flag = INITIAL_FLAG
        ).create(ImagePicker::class.java)
    }

    private val settingsLauncher = registerForActivityResult(a1_2(2), AssetPickerResultCallback(this, 2))

    fun imagePicker(): ImagePicker {
        return pickerViewModel
    }
    override val viewModel: AssetPickerViewModel
        get() = viewModel9

    fun onAssetClicked(asset: SnapAsset) {
        val state = viewModel.uiState.value.config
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
                imageResult().observe(this, imageResultHandler)
                val uri = asset.uri
                val service = state.service
                viewModel.loadMedia(uri, service)
            }

            is SelectionType.Multiple -> {
                // The config is read again and its type checked before max is used.
                val config = viewModel.getConfig()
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
        Lazies.setDecorFitsSystemWindows(window, false)
        setContent {
            AssetPickerComposeContent(viewModel = viewModel)
        }
        BooleanUtils.launch(
            this,
            AssetPickerSourceCollector(this)
        )
        lifecycleScope.launch(block = AssetPickerDelayedDialogCoroutine(this))
        val bundle = Bundle()
        Analytics.get().logEvent("IMAGE_PICKER_LAUNCH", bundle)

    }

    override fun onStart() {
        super.onStart()
        BooleanUtils.setFlag(false)
        // Access is checked again on every start, so a permission change made while the activity
        // was stopped is picked up. Assets load only with full or partial access; otherwise access
        // is requested.
        imagePicker().checkAccess()
        if (imagePicker().accessState.value == FullAccess ||
            imagePicker().accessState.value == PartialAccess
        ) viewModel.loadAssets()
        else imagePicker().requestAccess(AssetPickerEventHandler(this, 3), true)
    }

}
