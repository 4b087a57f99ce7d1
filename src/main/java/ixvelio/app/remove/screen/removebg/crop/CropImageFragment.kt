/*
 * Shows a cropping screen for the image whose path comes in the navigation arguments. onCreate
 * passes the bitmap and mask paths to CropViewModel and seeds its image uri. onCreateView builds
 * the binding that every later step reads through binding!!. onViewCreated hooks the back and done
 * buttons to CropActionListener and sets up the ratio strip driven by RatioEpoxyController. It
 * then collects the view model's flows, which load the image, toggle Done, show errors and hand
 * the crop state to CollectCropState. applyRatio turns a chosen CropRatio into the crop view's
 * aspect settings.
 */
package ixvelio.app.remove.screen.removebg.crop

import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import com.airbnb.epoxy.EpoxyRecyclerView
import com.canhub.cropper.CropImageView
import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import coroutines.repeatOnViewLifecycle
import ads.ui.ClothItemViewBinding
import kotlinx.coroutines.flow.update
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.R
import app.ui.tools.RemoveBackgroundTool
import ui.setupWindowInsetsListener
import java.io.File

class CropImageFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every binding!! here assumes the view
     * currently exists.
     */
    internal var binding: ClothItemViewBinding? = null

    internal val viewModel by viewModel<CropViewModel>()
    /**
     * Scoped to the activity rather than this fragment, and resolved only on first access.
     */
    internal val sharedViewModel: Lazy<RemoveBackgroundTool> = activityViewModel()
    private val args by navArgs<CropArgs>()

    /**
     * Lazy, so it is created on first use in onViewCreated and then kept for the fragment's life.
     */
    internal val ratioController by lazy { RatioEpoxyController() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bitmapPath = args.bitmapPath
        val maskPath = args.maskPath
        viewModel.maskPath = maskPath
        viewModel.bitmapPath = bitmapPath
        // The uri is seeded only when the view model holds none, so a view model that survives
        // recreation keeps whatever uri it already has.
        if (viewModel.imageUri.value == null) {
            viewModel.imageUri.update { Uri.fromFile(File(bitmapPath)) }
        }
        Firebase.analytics.logEvent("REMOVEBG_RESULT_CROP_LAUNCH", Bundle())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_crop, container, false)
        // id always names the view being looked up, so a failure reports the first missing one.
        // For example, if done is absent, id is R.id.done when the lookup fails.
        var id = R.id.back
        val back = ViewBindings.findChildViewById<ImageButton>(view, R.id.back)
        if (back != null) {
            id = R.id.bottom_layout
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.bottom_layout) != null) {
                id = R.id.crop_image_view
                val cropImageView = ViewBindings.findChildViewById<CropImageView>(view, R.id.crop_image_view)
                if (cropImageView != null) {
                    id = R.id.done
                    val done = ViewBindings.findChildViewById<MaterialButton>(view, R.id.done)
                    if (done != null) {
                        id = R.id.rv_shapes
                        val rvShapes = ViewBindings.findChildViewById<EpoxyRecyclerView>(view, R.id.rv_shapes)
                        if (rvShapes != null) {
                            id = R.id.title
                            if (ViewBindings.findChildViewById<TextView>(view, R.id.title) != null) {
                                id = R.id.toolbar
                                val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
                                if (toolbar != null) {
                                    val root = view as ConstraintLayout
                                    binding = ClothItemViewBinding(root, back, cropImageView, done, rvShapes, toolbar)
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some required view is missing. It fails fast with that view's resource
        // name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the destroyed view hierarchy, and any binding!! after this throws.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.toolbar.setupWindowInsetsListener()
        binding!!.back.setOnClickListener(CropActionListener(1, this))
        
        // Each of these assignments goes through RatioModelProperty and requests a model build.
        ratioController.callbacks = CropFragmentCallbacks(this)
        
        val initialRatio = RatioPreset.FREE
        ratioController.selectedRatio = initialRatio
        // Applied directly so the crop view starts with a free aspect ratio before any item is
        // clicked.
        applyRatio(initialRatio)

        binding!!.rvShapes.apply {
            setItemSpacingDp(8)
            setController(ratioController)
        }
        
        binding!!.done.setOnClickListener(CropActionListener(0, this))
        
        repeatOnViewLifecycle {
            viewModel.imageUri.collect { uri ->
                if (uri != null) {
                    // A null uri is skipped, so the view keeps its last image until a real uri
                    // arrives.
                    binding!!.cropImageView.setImageUriAsync(uri)
                }
            }
        }
        // Done is enabled only in CropState.Idle and disabled in every other state.
        repeatOnViewLifecycle {
            viewModel.cropState.collect { state ->
                binding!!.done.isEnabled = state is CropState.Idle
            }
        }
        // The ratios, the crop's progress and its result, which goes back to the editor.
        repeatOnViewLifecycle { CollectCropState(this@CropImageFragment).invoke(this) }
        // Null messages are ignored, and each non-null one shows a short toast.
        repeatOnViewLifecycle {
            viewModel.errorMessage.collect { msg ->
                msg?.let {
                    Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
    
    /** Applies the given aspect ratio to the crop view. */
    fun applyRatio(ratio: CropRatio) {
        when (ratio) {
            RatioPreset.ORIGINAL -> {
                // The size comes from the view model's processor. If bitmapPath is null or no size
                // is returned, the code falls back to a free ratio.
                val pair = viewModel.bitmapPath?.let { viewModel.processor.getImageSize(it) }
                if (pair != null) {
                    val w = pair.first.toInt()
                    val h = pair.second.toInt()
                    // For a 1200 by 800 image, the ratio is locked at 1200:800 and the crop
                    // rectangle covers the whole image, Rect(0, 0, 1200, 800).
                    binding!!.cropImageView.setAspectRatio(w, h)
                    binding!!.cropImageView.cropRect = Rect(0, 0, w, h)
                } else {
                    binding!!.cropImageView.setFixedAspectRatio(false)
                }
            }
            RatioPreset.FREE -> {
                binding!!.cropImageView.setFixedAspectRatio(false)
            }
            is CustomRatio -> {
                binding!!.cropImageView.setAspectRatio(ratio.width, ratio.height)
            }
        }
    }
}
