package ixvelio.app.remove.melvovan.screen.editor.resize

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import analytics.Analytics
import app.enhance.RemoteConfigManager
import databinding.LayerResizeBinding
import extensions.setOnClickDebounced
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Background
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import kotlinx.parcelize.Parcelize

/**
 * Changes the canvas size of the layer editor. The editor sends the composed image and its canvas
 * ratio under "data" (a [ResizeData]); the user picks a size from the list or types a custom one,
 * and chooses whether the picture fills the new canvas or fits inside it. Done returns a
 * [ResizeResult] under "data" when the ratio changed.
 */
class ResizeActivity : AppCompatActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) { LayerResizeBinding.inflate(layoutInflater) }

    val resizeController: ResizeController by lazy(LazyThreadSafetyMode.NONE) { ResizeController() }

    /** The size chosen so far; it starts as the editor's canvas. */
    lateinit var currentAspectRatio: AspectRatio
        private set

    /** "FIT" keeps the whole picture on the new canvas, "FILL" covers it. */
    var type: String = "FIT"
        private set

    fun binding(): LayerResizeBinding = binding

    /** What the editor sent: throws when the screen was opened without it. */
    @Suppress("DEPRECATION")
    fun resizeData(): ResizeData = intent.getParcelableExtra<ResizeData>("data")!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val data = resizeData()
        currentAspectRatio = data.aspectRatio
        binding.layerPreview.setImage(data.originalUri)

        binding.tvCancel.setOnClickDebounced { ResizeClickAction(this, 1).invoke(it) }
        binding.tvDone.setOnClickDebounced { ResizeClickAction(this, 2).invoke(it) }
        binding.tvFill.setOnClickDebounced { ResizeClickAction(this, 3).invoke(it) }
        binding.tvFit.setOnClickDebounced { ResizeClickAction(this, 4).invoke(it) }
        binding.tvCustomSize.setOnClickDebounced { ResizeClickAction(this, 5).invoke(it) }

        // The original size leads the list, followed by the configured sizes.
        val original = Template(
            id = Template.ORIGINAL_ID,
            background = Background(color = "#ffffff"),
            aspectRatio = data.aspectRatio,
            category = "common_original",
        )
        binding.rcvOptions.setItemSpacingDp(12)
        binding.rcvOptions.setController(resizeController)
        resizeController.setCallback(ResizeClickAction(this, 0))
        resizeController.items = listOf(original) + RemoteConfigManager.loadWhiteTemplates().filterNot { it.isOriginal }
        resizeController.selectedTemplate = original

        changeType(type)
        showAspectRatio(currentAspectRatio)
        Analytics.instance().logEvent("SNAP_BG_RESIZE_LAUNCH", Bundle())
    }

    /** A size picked from the list. */
    fun selectAspectRatio(aspectRatio: AspectRatio) {
        currentAspectRatio = aspectRatio
        showAspectRatio(aspectRatio)
    }

    /** A custom size typed in the custom size dialog. */
    fun applyAspectRatio(aspectRatio: AspectRatio) {
        currentAspectRatio = aspectRatio
        showAspectRatio(aspectRatio)
    }

    /** Switches between "FIT" and "FILL" and marks the chosen tab. */
    fun changeType(type: String) {
        this.type = type
        binding.layerPreview.resizeType = type
        val selected = ContextCompat.getColor(this, R.color.blue)
        val normal = ContextCompat.getColor(this, R.color.melvovan_resize_tab_normal)
        binding.tvFill.setTextColor(if (type == "FILL") selected else normal)
        binding.tvFit.setTextColor(if (type == "FIT") selected else normal)
    }

    // Shapes the canvas card to the ratio and writes the size under it, e.g. "1080 x 1920".
    private fun showAspectRatio(aspectRatio: AspectRatio) {
        binding.layerContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
            dimensionRatio = "${aspectRatio.width}:${aspectRatio.height}"
        }
        binding.tvSize.text = getString(R.string.melvovan_resize_size, aspectRatio.width, aspectRatio.height)
    }

    /**
     * What the layer editor sends: its canvas ratio, its background layer (with the transform
     * scaled to the canvas) and the composed image saved as PNG.
     */
    @Parcelize
    data class ResizeData(
        val aspectRatio: AspectRatio,
        val backgroundItem: EditorMenuBackgroundItem?,
        val originalUri: Uri,
    ) : Parcelable

    /**
     * The chosen change: [data] is the canvas ratio before, [aspectRatio] the one chosen and
     * [resizeType] "FIT" or "FILL".
     */
    @Parcelize
    data class ResizeResult(
        val data: AspectRatio,
        val aspectRatio: AspectRatio,
        val resizeType: String,
    ) : Parcelable {
        /** The ratio before the change, as the undo history calls it. */
        val oldRatio: AspectRatio
            get() = data

        /** The ratio chosen, as the undo history calls it. */
        val newRatio: AspectRatio
            get() = aspectRatio

        /** [resizeType] under the undo history's name. */
        val scaleMode: String
            get() = resizeType
    }

    companion object {
        /**
         * The list entry of a custom size. Its id is made from the size, so typing the same size
         * twice finds the entry already listed.
         */
        @JvmStatic
        fun createTemplate(width: Int, height: Int): Template = Template(
            id = "Template_Custom_${width}x$height",
            title = "$width x $height",
            background = Background(color = "#ffffff"),
            aspectRatio = AspectRatio(width, height),
            category = "common_custom",
        )
    }
}
