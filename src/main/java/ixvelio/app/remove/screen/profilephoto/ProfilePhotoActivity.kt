/*
 * Runs the profile photo editor: onCreate picks the source image, stores its aspect ratio in the
 * view model's image state, starts processing and wires the color and ratio lists and the back and
 * retry buttons. observeEvents routes image state, result and retry visibility to handlers, and
 * applyRatio sizes the frame and photo views, pinning the photo by getPhotoAlignment. When the
 * editor is ready, the selected color, ratio and alignment become a ProfilePhotoInfo for
 * generateProfilePhoto, and a result with an exported URI finishes the activity.
 */
package ixvelio.app.remove.screen.profilephoto

import extensions.observe
import extensions.setOnClickDebounced
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.viewModelScope
import app.editor.BaseEditorActivity
import app.editor.SubscriptionViewModel
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ixvelio.app.remove.databinding.ActivityProfilePhotoBinding
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.customview.EditorBottomBar
import ixvelio.app.remove.data.ProfilePhotoConfig
import ixvelio.app.remove.screen.base.ContentHost
import ui.setupWindowInsetsListener

class ProfilePhotoActivity : BaseEditorActivity() {

    /**
     * The view model and binding use unsynchronized lazies read on the main thread; the two
     * controllers below use the default synchronized lazy.
     */
    val viewModelLazy = lazy(LazyThreadSafetyMode.NONE, ProfilePhotoFactoryLambda(this, 2))
    val bindingLazy = lazy(LazyThreadSafetyMode.NONE, ProfilePhotoFactoryLambda(this, 1))
    val colorControllerLazy = lazy(ProfilePhotoFactoryLambda(this, 0))
    val ratioControllerLazy = lazy(RatioControllerFactory(this))

    val binding: ActivityProfilePhotoBinding
        get() = bindingLazy.value as ActivityProfilePhotoBinding

    val profileViewModel: ProfilePhotoViewModel
        get() = viewModelLazy.value as ProfilePhotoViewModel

    /**
     * Sets the frame to the chosen ratio as a W:H string, for example 3:4, then gives the photo
     * its own aspect ratio. With no photo ratio known yet it returns after updating only the
     * frame.
     */
    fun applyRatio(ratio: ProfilePhotoConfig.ProfilePhotoRatio) {
        val dimensionRatio = "${ratio.width}:${ratio.height}"
        binding.photoBackground.updateLayoutParams<ConstraintLayout.LayoutParams> {
            this.dimensionRatio = dimensionRatio
        }
        val aspectRatio = profileViewModel.imageState.value?.photoRatio ?: return
        binding.photoView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            this.dimensionRatio = aspectRatio.toString()
            // BOTTOM pins the photo to the parent's bottom and clears the top constraint; TOP does
            // the reverse, so exactly one vertical edge is anchored.
            if (getPhotoAlignment() == PhotoAlignment.BOTTOM) {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.UNSET
            } else {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            }
        }
    }

    override fun getBottomBar(): EditorBottomBar {
        return binding.bottomBar
    }

    override fun observeEvents() {
        observe(profileViewModel.imageState, this, PhotoLoadedLambda(this))
        val result = profileViewModel.result
        observe(result.asStateFlow(), this, ProfilePhotoClickHandler(this, 1))
        observe(profileViewModel.retryVisible, this, ProfilePhotoClickHandler(this, 2))
    }

    override fun onPreSetup() {
        binding.statusBarSpace.setupWindowInsetsListener()
        binding.colorList.setController(colorControllerLazy.value as ProfilePhotoColorEpoxyController)
        binding.colorList.setItemSpacingDp(8)

        binding.ratioList.setController(ratioControllerLazy.value as ProfilePhotoRatioEpoxyController)
        binding.ratioList.setItemSpacingDp(8)
        setupBottomBar(binding.bottomBar, R.string.home_all_tool_passport_maker)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val photoViewModel = profileViewModel
        val fileRepository = photoViewModel.fileRepository
        // EXTRA_STREAM wins; without it the repository's input image file is used.
        photoViewModel.originUri = intent.getParcelableExtra(Intent.EXTRA_STREAM)
            ?: Uri.fromFile(fileRepository.getInputImage())
        val imageSize = com.bumptech.glide.f_2.J(IxveLioApplication.appContext, photoViewModel.originUri)
        // First divided by second as a float, so (1200, 1600) gives 0.75; a null result leaves the
        // ratio null, which makes applyRatio skip the photo and getPhotoAlignment return BOTTOM.
        val aspectRatio = imageSize?.let { it.first / it.second.toFloat() }
        photoViewModel.mutableImageState.update { EditingPhotoInfo(photoViewModel.originUri, aspectRatio) }
        photoViewModel.startProcessing()
        onPreSetup()
        setOnClickDebounced(binding.backButton, ProfilePhotoClickHandler(this, 3))
        // Kind 4 falls through to the handler's default branch, which restarts processing.
        setOnClickDebounced(binding.retryButton, ProfilePhotoClickHandler(this, 4))
        Firebase.analytics.logEvent("PROFILE_PHOTO", Bundle())
    }

    override val viewModel: SubscriptionViewModel
        get() = profileViewModel

    /**
     * Actions other than retry or close are ignored.
     */
    override fun onScreenAction(action: ContentHost) {
        if (action is RetryAction) {
            profileViewModel.startProcessing()
        } else if (action is CloseAction) {
            finish()
        }
    }

    override fun onEditorReady() {
        val color = (colorControllerLazy.value as ProfilePhotoColorEpoxyController).selectedItem
        val ratio = (ratioControllerLazy.value as ProfilePhotoRatioEpoxyController).selectedItem
        // Both a color and a ratio must be selected; otherwise nothing is generated.
        val data = if (color != null && ratio != null) {
            ProfilePhotoInfo(
                colorHex = color,
                ratio = ratio,
                photoGravity = getPhotoAlignment()
            )
        } else {
            null
        }
        if (data != null) {
            val photoViewModel = profileViewModel
            // Runs in the view model's scope, so generation is tied to that view model rather than
            // to this activity's lifecycle.
            photoViewModel.viewModelScope.launch {
                photoViewModel.generateProfilePhoto(data)
            }
        }
    }

    /**
     * Compares the photo ratio with the chosen frame's width over height. Example: a 0.75 photo in
     * a 1:1 frame gives 0.75 < 1.0, so TOP; in a 3:4 frame 0.75 >= 0.75, so BOTTOM. A missing
     * photo ratio or selection returns BOTTOM.
     */
    fun getPhotoAlignment(): PhotoAlignment {
        val ratio = profileViewModel.imageState.value?.photoRatio ?: return PhotoAlignment.BOTTOM
        val selectedItem = (ratioControllerLazy.value as ProfilePhotoRatioEpoxyController).selectedItem
            ?: return PhotoAlignment.BOTTOM
        // Converted to float first so 3 over 4 gives 0.75 rather than integer 0.
        val widthPerHeight = selectedItem.width.toFloat() / selectedItem.height.toFloat()
        return if (ratio >= widthPerHeight) {
            PhotoAlignment.BOTTOM
        } else {
            PhotoAlignment.TOP
        }
    }
}
