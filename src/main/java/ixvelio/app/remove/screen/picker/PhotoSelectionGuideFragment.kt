package ixvelio.app.remove.screen.picker

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ixvelio.app.remove.R
import ixvelio.app.remove.databinding.BottomSheetPhotoSelectionGuideBinding
import extensions.setOnClickDebounced

/**
 * Bottom sheet that shows photo selection guidelines.
 */
class PhotoSelectionGuideFragment : BottomSheetDialogFragment() {

    /**
     * Creates the dialog with custom theme, fully expanded.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The sheet is set to expanded at creation, so it opens fully instead of peeking.
        return BottomSheetDialog(requireContext(), R.style.ActionSheetStyle).apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                // Collapsed or half expanded closes the guide, so it is either fully open or gone.
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED ||
                        newState == BottomSheetBehavior.STATE_HALF_EXPANDED
                    ) {
                        dismiss()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
            })
        }
    }

    /**
     * Inflates the bottom sheet layout with photo guide content.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = BottomSheetPhotoSelectionGuideBinding.inflate(
        inflater,
        container,
        false
    ).also {
        // The binding is only valid between onCreateView and onDestroyView, and onViewCreated
        // depends on it being set here.
        binding = it
    }.root

    /**
     * Clears the binding reference to prevent memory leaks.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing the binding stops the fragment from holding the destroyed view hierarchy while
        // the fragment itself stays alive.
        binding = null
    }

    private var binding: BottomSheetPhotoSelectionGuideBinding? = null

    /**
     * Sets up the next button click handler to dismiss the sheet.
     *
     * @param view The fragment's root view.
     * @param savedInstanceState Previously saved state, if any.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is non-null because onCreateView assigns the binding before onViewCreated runs.
        binding!!.tvNext.setOnClickDebounced {
            dismiss()
        }
    }

    /**
     * Logs the passport maker photo guide launch event.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The event has no parameters and is logged on every onCreate, including re-creation after
        // a configuration change.
        Bundle().apply {
            Firebase.analytics
                .logEvent("PASSPORT_MAKER_PHOTO_GUIDE_LAUNCH", this)
        }
    }

    companion object {

        /**
         * Style IDs linked to the photo selection guide.
         */
        val styleIds: Set<String> = setOf("ai_skin", "anime", "hair_ai")
    }
}
