/*
 * Shows a template's image in a bottom sheet and reports a confirmation back through the fragment
 * result API. onCreateDialog supplies a styled BottomSheetDialog, onCreateView inflates the layout
 * and checks each required view, and onViewCreated wires the buttons, loads the image and expands
 * the sheet. The try-now button sets a result with true under data before dismissing, while the
 * close button just dismisses. template must be set before onViewCreated runs, since it is read
 * there with !!.
 */
package app.ui.sheet

import ads.ui.ClothItemViewBinding
import android.app.Dialog
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.editor.ui.FragmentArgumentDelegate
import androidx.fragment.app.setFragmentResult
import app.work.util.DimensionUtils
import coil.Coil
import coil.request.ImageRequest
import com.fasterxml.jackson.databind.jsonFormatVisitors.Nu.pYWv
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.imageview.ShapeableImageView
import extensions.setOnClickDebounced
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.home.view.loadThumbnail

class BackgroundGenerationConfirmDialogFragment : BottomSheetDialogFragment() {

    /**
     * Backed by FragmentArgumentDelegate with pYWv.CktBUwGqouAB and a null default; both the
     * thumbnail load and the aspect ratio in onViewCreated read it.
     */
    var template: Template? by FragmentArgumentDelegate(pYWv.CktBUwGqouAB, null)
    private lateinit var binding: ClothItemViewBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(requireContext(), R.style.ActionSheetStyle)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_fragment_background_generation_confirm, null, false)
        // missingId is moved to each id just before that id's lookup, so when a result is null the
        // exception below names that id and the checks after it are skipped.
        var missingId = R.id.btn_try_now
        val btnTryNow = com.bumptech.glide.d_2.o(R.id.btn_try_now, view) as TextView?
        if (btnTryNow != null) {
            missingId = R.id.im_bg
            val imBg = com.bumptech.glide.d_2.o(R.id.im_bg, view) as ShapeableImageView?
            if (imBg != null) {
                missingId = R.id.indicator
                val indicator = com.bumptech.glide.d_2.o(R.id.indicator, view)
                if (indicator != null) {
                    missingId = R.id.ivClose
                    val ivClose = com.bumptech.glide.d_2.o(R.id.ivClose, view) as TextView?
                    if (ivClose != null) {
                        // The binding is assigned only once all four lookups are non-null, and
                        // onViewCreated relies on it being initialized.
                        binding = ClothItemViewBinding(view as ConstraintLayout, btnTryNow, imBg, indicator, ivClose, 9)
                        dialog?.window?.setGravity(Gravity.BOTTOM)
                        return binding.root as ConstraintLayout
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivClose.setOnClickDebounced {
            dismiss()
        }
        binding.btnTryNow.setOnClickDebounced {
            setFragmentResult("BackgroundGenerationConfirmDialogFragment", com.bumptech.glide.c_2.d("data" to true))
            dismiss()
        }
        // The full system display width in pixels is handed to loadThumbnail, not the width of the
        // sheet itself.
        val deviceWidth = Resources.getSystem().displayMetrics.widthPixels
        val imageView = binding.imBg
        imageView.loadThumbnail(
            template!!, deviceWidth
        ) { url: Uri? ->
            val target = binding.imBg
            // The URI passed back by loadThumbnail is loaded with Coil into the same image view; a
            // failed load shows ic_image_place_holder.
            val imageLoader = Coil.imageLoader(target.context)
            val request =
                ImageRequest.Builder(target.context)
                    .data(url)
                    .target(target)
                    .error(R.drawable.ic_image_place_holder)
                    .build()
            imageLoader.enqueue(request)
        }

        (imageView.layoutParams as ConstraintLayout.LayoutParams).apply {
            val aspectRatio = template!!.aspectRatio
            // A template ratio of 3 by 4 gives "3:4", and ConstraintLayout sizes the image to that
            // ratio; reassigning layoutParams makes the change take effect.
            dimensionRatio = "${aspectRatio.width}:${aspectRatio.height}"
            imageView.layoutParams = this
        }
        (dialog as BottomSheetDialog).behavior.apply {
            // The sheet opens fully expanded, and the 600dp peek height, converted to pixels,
            // applies when it is collapsed.
            state = BottomSheetBehavior.STATE_EXPANDED
            peekHeight = DimensionUtils.dpToPx(600f)
            addBottomSheetCallback(SheetStateCallback(this@BackgroundGenerationConfirmDialogFragment, 0))
        }
    }

    companion object
}
