/*
 * Shows a full-screen dialog after an image is saved: a preview of the image, its resolution and
 * file size, up to two services to open it in, and buttons whose taps go through ClickListener.
 * onCreateView binds every view by hand and throws if any is missing. onViewCreated then reads the
 * fields the caller set and wires the listeners. The service list comes from RemoteConfigManager
 * and is filtered before it is shown, and the file size is read through the content resolver from
 * savedUri.
 */
package app.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.core.content.ContextCompat
import app.enhance.RemoteConfigManager
import kt.EditorService
import app.holder.SaveBarBinding
import app.service.ServiceSize
import app.service.ServiceViewModel_
import app.tasks.BooleanUtils
import coil.imageLoader
import coil.request.ImageRequest
import extensions.setOnClickDebounced
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.EpoxyController
import java.io.FileNotFoundException
import java.text.DecimalFormat
import ixvelio.app.remove.R

/**
 * Set savedUri, imageSize, services and the callbacks before showing; they are read only while the
 * view is created.
 */
class SaveFinishDialogFragment : DialogFragment() {

    /**
     * When null, no preview is loaded and the size label keeps its layout text, though its
     * visibility is still set.
     */
    var savedUri: Uri? = null

    /**
     * Missing values show as 0 in the label, so a null pair gives "0x0".
     */
    var imageSize: Pair<Int, Int>? = null

    /** Shares the saved image. */
    var onShareClick: (() -> Unit)? = null

    /**
     * Non-null only while the view exists: set in onCreateView once every lookup succeeds and
     * cleared in onDestroyView, so each use goes through binding?.let.
     */
    private var binding: SaveBarBinding? = null

    /** Starts over with a new image. */
    var onAddNew: (() -> Unit)? = null

    /** Goes back to the home screen. */
    var onGoHome: (() -> Unit)? = null

    /**
     * Run from onCancel, for instance when the back key cancels the dialog.
     */
    var onClose: (() -> Unit)? = null

    /** Opens the saved image in the service with this id. */
    var onShareApp: ((String) -> Unit)? = null

    /** The ids of the services the image was made with; they are not offered again. */
    var services: List<String>? = null

    override fun onCancel(dialog: DialogInterface) {
        onClose?.invoke()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated unattached; the returned root is added by the fragment, not here.
        val inflate = inflater.inflate(R.layout.dialog_save_finish, container, false)
        // Binds the layout's views; the id of the first missing one is reported.
        var missingId = R.id.adView
        // The first null lookup ends run early, while missingId still names that view. Only the
        // complete chain reaches the return, so leaving run always means a view was missing.
        run {
            val adView = com.bumptech.glide.d_2.o(R.id.adView, inflate) as FrameLayout? ?: return@run
            missingId = R.id.btnClose
            val btnClose = com.bumptech.glide.d_2.o(R.id.btnClose, inflate) as ImageView? ?: return@run
            missingId = R.id.btnHome
            val btnHome = com.bumptech.glide.d_2.o(R.id.btnHome, inflate) as ImageView? ?: return@run
            // The root must be a LinearLayout or the cast throws ClassCastException; it fills two
            // slots of the binding.
            val root = inflate as LinearLayout
            missingId = R.id.content_layout
            val contentLayout = com.bumptech.glide.d_2.o(R.id.content_layout, inflate) as ConstraintLayout? ?: return@run
            missingId = R.id.imgNew
            // A view whose result is dropped is still required, because a null here also fails the
            // binding.
            com.bumptech.glide.d_2.o(R.id.imgNew, inflate) as ImageView? ?: return@run
            missingId = R.id.imgResult
            val imgResult = com.bumptech.glide.d_2.o(R.id.imgResult, inflate) as ImageView? ?: return@run
            missingId = R.id.imgResultContainer
            com.bumptech.glide.d_2.o(R.id.imgResultContainer, inflate) as CardView? ?: return@run
            missingId = R.id.imgSave
            com.bumptech.glide.d_2.o(R.id.imgSave, inflate) as ImageView? ?: return@run
            missingId = R.id.ivAction
            com.bumptech.glide.d_2.o(R.id.ivAction, inflate) as AppCompatImageView? ?: return@run
            missingId = R.id.layout_remove_logo
            val layoutRemoveLogo = com.bumptech.glide.d_2.o(R.id.layout_remove_logo, inflate) as FrameLayout? ?: return@run
            missingId = R.id.rvServices
            val rvServices = com.bumptech.glide.d_2.o(R.id.rvServices, inflate) as EpoxyRecyclerView? ?: return@run
            missingId = R.id.status_bar
            val statusBar = com.bumptech.glide.d_2.o(R.id.status_bar, inflate) as View? ?: return@run
            missingId = R.id.tvAction
            com.bumptech.glide.d_2.o(R.id.tvAction, inflate) as TextView? ?: return@run
            missingId = R.id.tv_continue
            com.bumptech.glide.d_2.o(R.id.tv_continue, inflate) as TextView? ?: return@run
            missingId = R.id.tvNewImage
            com.bumptech.glide.d_2.o(R.id.tvNewImage, inflate) as TextView? ?: return@run
            missingId = R.id.tvOutputSize
            val tvOutputSize = com.bumptech.glide.d_2.o(R.id.tvOutputSize, inflate) as TextView? ?: return@run
            missingId = R.id.tvSave
            com.bumptech.glide.d_2.o(R.id.tvSave, inflate) as TextView? ?: return@run
            missingId = R.id.tvShare
            val tvShare = com.bumptech.glide.d_2.o(R.id.tvShare, inflate) as LinearLayout? ?: return@run
            missingId = R.id.unlock_pro
            val unlockPro = com.bumptech.glide.d_2.o(R.id.unlock_pro, inflate) as LinearLayout? ?: return@run
            missingId = R.id.vBottom
            com.bumptech.glide.d_2.o(R.id.vBottom, inflate) as LinearLayout? ?: return@run
            missingId = R.id.vNew
            val vNew = com.bumptech.glide.d_2.o(R.id.vNew, inflate) as LinearLayout? ?: return@run
            missingId = R.id.viewDivider
            val viewDivider = com.bumptech.glide.d_2.o(R.id.viewDivider, inflate) as View? ?: return@run
            binding = SaveBarBinding(
                root, adView, btnClose, btnHome, root, contentLayout, imgResult, layoutRemoveLogo,
                rvServices, statusBar, tvOutputSize, tvShare, unlockPro, vNew, viewDivider
            )
            return root
        }
        // Example: if btnHome is absent, run exits after missingId became R.id.btnHome, and the
        // message names that resource.
        val resourceName = inflate.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // The window fills the screen and its background is transparent, so the layout's own
        // backgrounds show edge to edge.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recreated from saved state, the dialog has lost what its caller set; it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()

        // The window must draw the system bar backgrounds for the white status bar color to take
        // effect.
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        dialog?.window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.white)
        binding?.let {
            it.root.apply {
                // The layout extends under the status bar, and the insets are handed to
                // InsetsListener with this binding.
                setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                setOnApplyWindowInsetsListener(InsetsListener(it, 0))
            }
        }

        binding?.let {
            // One ClickListener class tells the buttons apart by kind numbers 0 to 3 here, and
            // btnHome gets kind 4 further down.
            it.btnClose.setOnClickListener(ClickListener(this, 0))
            it.vNew.setOnClickListener(ClickListener(this, 1))
            it.tvShare.setOnClickListener(ClickListener(this, 2))
            it.unlockPro.setOnClickListener(ClickListener(this, 3))
            // The watermark badge opens the premium screen (PremiumLambda kind 0).
            setOnClickDebounced(it.layoutRemoveLogo) { view -> PremiumLambda(this, 0)(view) }
        }

        // Enabled services passing the PremiumLambda kind 1 check (not among [services]), in config
        // order, at most two.
        val services = RemoteConfigManager.getTemplateList()
            .asSequence()
            .filter {
                it.enabled
            }.filter {
                // The cast expects a Boolean from PremiumLambda kind 1; any other result throws
                // ClassCastException.
                PremiumLambda(this, 1).invoke(it) as Boolean
            }
            .take(2)
            .toList()

        // With no eligible service the grid stays empty and the divider keeps its layout
        // visibility.
        if (services.isNotEmpty()) {

            binding?.let {

                // Twelve spans let a service take half (6) or all (12), as addServiceModel sets
                // per size.
                val gridLayoutManager = GridLayoutManager(requireContext(), 12)
                it.rvServices.setLayoutManager(gridLayoutManager)

                // Two services share the row; a single one takes all of it.
                val size = if (services.size == 2) ServiceSize.SMALL else ServiceSize.LARGE
                it.rvServices.withModels {
                    // Each service becomes one model, added in list order.
                    services.forEachIndexed { index, service -> addServiceModel(this@SaveFinishDialogFragment, this, service, index, size) }
                }
                it.viewDivider.visibility = if (services.size == 2) View.VISIBLE else View.GONE
            }
        }

        binding?.let {
            // Copied to a local so the null check holds for the smart cast.
            val uri = savedUri
            val label = it.tvOutputSize
            if (uri != null) {
                val imageView = it.imgResult
                // Coil loads the image into imgResult asynchronously, and the rest of the method
                // doesn't wait for it.
                val loader = imageView.context.imageLoader
                val request = ImageRequest.Builder(imageView.context)
                    .data(uri)
                    .target(imageView)
                loader.enqueue(request.build())

                val imageSize = imageSize
                val width = imageSize?.first ?: 0
                val height = imageSize?.second ?: 0
                val resolution = String.format("%dx%d", width, height)

                val contentResolver = requireContext().contentResolver
                // The size comes from the asset descriptor first; a missing file leaves the
                // descriptor null instead of throwing.
                val descriptor = try {
                    contentResolver.openAssetFileDescriptor(uri, "r")
                } catch (e: FileNotFoundException) {
                    null
                }
                var bytes = -1L
                // use closes the descriptor. The length is -1 when it is unknown or when no
                // descriptor opened.
                val length = descriptor?.use { d -> d.length } ?: -1L
                if (length != -1L) {
                    bytes = length
                } else if (uri.scheme.equals("content", false)) {
                    // The fallback, only for content Uris, asks the provider's _size column. A
                    // null cursor or a missing column leaves bytes at -1.
                    contentResolver.query(uri, arrayOf("_size"), null, null, null)?.use { cursor ->
                        val columnIndex = cursor.getColumnIndex("_size")
                        if (columnIndex != -1) {
                            // On an empty cursor getLong throws, and the catch below absorbs it.
                            cursor.moveToFirst()
                            try {
                                bytes = cursor.getLong(columnIndex)
                            } catch (e: Throwable) {
                                // The size stays unknown when the row can't be read.
                            }
                        }
                    }
                }
                // Unknown or zero sizes show as "0". Otherwise the unit is floor(log base 1024 of
                // bytes): 500 gives index 0, "500 B"; 1536 gives 1, "1.5 KB"; 2500000 gives 2,
                // "2.4 MB".
                val fileSize = if (bytes <= 0L) {
                    "0"
                } else {
                    val units = arrayOf("B", "KB", "MB", "GB", "TB")
                    val value = bytes.toDouble()
                    val unitIndex = (Math.log10(value) / Math.log10(1024.0)).toInt()
                    DecimalFormat("#,##0.#").format(value / Math.pow(1024.0, unitIndex.toDouble())) + " " + units[unitIndex]
                }

                // Example output pieces: "1080x1920" and "2.4 MB".
                label.text = getString(R.string.popup_saved_image_output_format, resolution, fileSize)
            }
            // The ad container shows only for non-premium users and the size label only for
            // premium users; both are set even when savedUri was null.
            it.adView.visibility = if (!BooleanUtils.isPremiumUser()) View.VISIBLE else View.GONE
            label.visibility = if (!BooleanUtils.isPremiumUser()) View.GONE else View.VISIBLE
            it.btnHome.setOnClickListener(ClickListener(this, 4))
        }
    }

    companion object {
        /**
         * Builds a model for one service with the given size, then hands it to controller. A tap
         * opens the saved image in that service.
         */
        @JvmStatic
        fun addServiceModel(
            fragment: SaveFinishDialogFragment,
            controller: EpoxyController,
            service: EditorService,
            index: Int,
            size: ServiceSize
        ) {
            val serviceModel = ServiceViewModel_()
            serviceModel.size = ServiceSize.SMALL
            // The id combines a fixed prefix with the service id, so each service keeps a stable
            // model id across rebuilds.
            serviceModel.id("ServiceView", service.id)
            serviceModel.service = service
            serviceModel.size = size
            // A tap passes this service's id to onShareApp and does nothing when that callback is
            // unset.
            serviceModel.clickListener = View.OnClickListener { fragment.onShareApp?.invoke(service.id) }
            // Half the grid for a small service, all of it for a large one, wherever it sits.
            serviceModel.spanSizeOverride { totalSpanCount, _, _ ->
                if (size == ServiceSize.SMALL) totalSpanCount / 2 else totalSpanCount
            }

            serviceModel.addTo(controller)
        }
    }
}
