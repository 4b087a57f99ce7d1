/*
 * Bottom sheet that shows the finished video's thumbnail and offers home, close, share and
 * new-video actions. onCreateView inflates the layout and makes sure every required view exists
 * before it builds the binding. onViewCreated then wires the click handlers, starts the thumbnail
 * load and sizes the sheet. Every dismissal reports an empty fragment result so that the host can
 * react.
 */
package app.video.enhance

import androidx.fragment.app.setFragmentResult
import android.app.Dialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import ixvelio.app.remove.databinding.DialogSaveVideoResultBinding as j4_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.google.android.material.imageview.ShapeableImageView
import extensions.setOnClickDebounced
import kotlinx.coroutines.launch
import sheet.SheetStateCallback
import ixvelio.app.remove.R
import util.dpToPx

class SaveResultBottomSheet : com.google.android.material.bottomsheet.BottomSheetDialogFragment() {
    /**
     * Read from the fragment arguments under the key "data". It is null when no Uri was passed,
     * and both the share handler and the thumbnail loader then do nothing.
     */
    val videoUri: Uri? by app.util.BundleArgument("data")
    /**
     * Assigned in onCreateView, so only code that runs from onViewCreated onward may read it.
     */
    lateinit var binding: j4_2
    override fun getTheme(): Int = R.style.Theme_MelvoVan_LightStatusBar
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var dialog: com.google.android.material.bottomsheet.BottomSheetDialog? = com.google.android.material.bottomsheet.BottomSheetDialog(requireContext(), R.style.ActionSheetStyle)
        dialog?.behavior?.state = 3
        dialog?.behavior?.addBottomSheetCallback(SheetStateCallback(dialog, 4))
        // The dialog was just constructed, so this non-null assertion cannot fail.
        return dialog!!
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent, so the view has no layout params yet. The cast below requires
        // the layout's root to be a LinearLayout.
        val view = inflater.inflate(R.layout.dialog_save_video_result, null, false)
        // Any required view that comes back null ends in missingView. A layout lacking one of
        // these ids therefore fails here, naming the resource, instead of failing later.
        val adView = com.bumptech.glide.d_2.o(R.id.adView, view) as FrameLayout? ?: this.missingView(view, R.id.adView)
        val btnClose = com.bumptech.glide.d_2.o(R.id.btnClose, view) as ImageView? ?: this.missingView(view, R.id.btnClose)
        val root = view as LinearLayout
        val btnClose1 = com.bumptech.glide.d_2.o(R.id.content_layout, view) as ConstraintLayout? ?: this.missingView(view, R.id.content_layout)
        val imgNew = com.bumptech.glide.d_2.o(R.id.imgNew, view) as ImageView? ?: this.missingView(view, R.id.imgNew)
        val btnClose2 = com.bumptech.glide.d_2.o(R.id.imgResult, view) as ShapeableImageView? ?: this.missingView(view, R.id.imgResult)
        val btnClose3 = com.bumptech.glide.d_2.o(R.id.imgSave, view) as ImageView? ?: this.missingView(view, R.id.imgSave)
        val btnClose4 = com.bumptech.glide.d_2.o(R.id.ivAction, view) as AppCompatImageView? ?: this.missingView(view, R.id.ivAction)
        val btnClose5 = com.bumptech.glide.d_2.o(R.id.layout_home, view) as LinearLayout? ?: this.missingView(view, R.id.layout_home)
        val btnClose6 = com.bumptech.glide.d_2.o(R.id.tvAction, view) as TextView? ?: this.missingView(view, R.id.tvAction)
        val btnClose7 = com.bumptech.glide.d_2.o(R.id.tvNewImage, view) as TextView? ?: this.missingView(view, R.id.tvNewImage)
        val btnClose8 = com.bumptech.glide.d_2.o(R.id.tvOutputSize, view) as TextView? ?: this.missingView(view, R.id.tvOutputSize)
        val btnClose9 = com.bumptech.glide.d_2.o(R.id.tvSave, view) as TextView? ?: this.missingView(view, R.id.tvSave)
        val btnClose10 = com.bumptech.glide.d_2.o(R.id.tvShare, view) as TextView? ?: this.missingView(view, R.id.tvShare)
        val btnClose11 = com.bumptech.glide.d_2.o(R.id.vBottom, view) as LinearLayout? ?: this.missingView(view, R.id.vBottom)
        val btnClose12 = com.bumptech.glide.d_2.o(R.id.vNew, view) as LinearLayout? ?: this.missingView(view, R.id.vNew)
        // Only some of the looked-up views go into the binding; the others are checked for
        // presence and then dropped.
        binding = j4_2(root, adView, btnClose, btnClose2, btnClose5, btnClose10, btnClose12)
        return root
    }

    /**
     * The Nothing return type lets this call sit on the right of an elvis operator after any of
     * the typed lookups above.
     */
    private fun missingView(view: View, id: Int): Nothing {
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Sent before the default dismissal, so any listener registered for this key hears about
        // every close, however the sheet was closed.
        setFragmentResult("SaveResultBottomSheetFragment", Bundle(0))
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setOnClickDebounced(binding.layoutHome, ResultClickHandler(this, 0))
        setOnClickDebounced(binding.btnClose, ResultClickHandler(this, 1))
        setOnClickDebounced(binding.tvShare, ResultClickHandler(this, 2))
        // Run in lifecycleScope, so the thumbnail load is cancelled if the fragment is destroyed
        // first.
        lifecycleScope.launch { ResultImageLoader(this@SaveResultBottomSheet).load() }
        val linearLayout = binding.root
        val layoutParams = linearLayout.layoutParams
            ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Makes the sheet nearly full screen: the display height minus dpToPx(12.0F).
        layoutParams.height = resources.displayMetrics.heightPixels - dpToPx(12.0F)
        linearLayout.layoutParams = layoutParams
        setOnClickDebounced(binding.vNew, ResultClickHandler(this, 3))
        setOnClickDebounced(binding.layoutHome, ResultClickHandler(this, 4))
        Bundle().apply {
            analytics.Analytics.getInstance().logEvent("VIDEO_ENHANCER_SAVED_LAUNCH", this)
        }
    }

    companion object
}
