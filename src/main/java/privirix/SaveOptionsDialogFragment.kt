/*
 * Bottom sheet offering save options. onCreate copies the "template" argument into the view
 * model's state. onCreateDialog opens the sheet expanded and dismisses it on collapse or hide.
 * onCreateView inflates and verifies the layout, builds the binding and hosts the Compose content,
 * and onViewCreated wires the close and continue buttons and starts collecting state to refresh
 * the subtitle. binding is shared with the click listener and the subtitle updater and is set only
 * between onCreateView and onDestroyView.
 */
package privirix

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ads.ui.ClothItemViewBinding
import androidx.compose.ui.platform.ViewCompositionStrategy
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.norvitra.data.PassportTemplate
import app.tasks.BooleanUtils

class SaveOptionsDialogFragment : BottomSheetDialogFragment() {

    /**
     * Holds the Lazy returned by Koin's viewModel delegate, scoped to this fragment; getViewModel
     * casts it back and resolves it on first use.
     */
    private val viewModelHolder: Any = viewModel<SaveOptionsViewModel>(ownerProducer = { this })

    /**
     * Assigned in onCreateView and cleared in onDestroyView; other code reads it through
     * requireNotNull, which throws outside that window.
     */
    var binding: ClothItemViewBinding? = null

    fun getViewModel(): SaveOptionsViewModel {
        return (viewModelHolder as Lazy<*>).value as SaveOptionsViewModel
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val arguments = getArguments()
        // A missing argument stores null as the template.
        val template: PassportTemplate? = arguments?.getParcelable("template")
        val uiState = getViewModel().uiState
        // Retry until the template is stored without a concurrent update in between
        var value: PassportState
        // Only the template field changes; copy keeps every other field of the state that was
        // read.
        do {
            value = uiState.value
        } while (!uiState.compareAndSet(value, value.copy(template = template)))
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.ActionSheetStyle)
        // The sheet opens fully expanded, so the collapse check below closes it as soon as it is
        // dragged to its peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            // Dragged down to its peek height or out of view, the sheet closes.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dialog.dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        // Inflated without attaching; the fragment attaches the returned root itself.
        val view = inflater.inflate(R.layout.passport_maker_bottom_sheet_save_options, group, false)
        // Every view of the layout must be present, otherwise report the first missing one
        var missingId = R.id.button_continue
        val buttonContinue = com.bumptech.glide.d_2.o(R.id.button_continue, view) as LinearLayout?
        if (buttonContinue != null) {
            missingId = R.id.button_subtitle
            val buttonSubtitle = com.bumptech.glide.d_2.o(R.id.button_subtitle, view) as TextView?
            if (buttonSubtitle != null) {
                missingId = R.id.button_title
                if ((com.bumptech.glide.d_2.o(R.id.button_title, view) as TextView?) != null) {
                    missingId = R.id.close
                    val close = com.bumptech.glide.d_2.o(R.id.close, view) as ImageView?
                    if (close != null) {
                        missingId = R.id.compose_view
                        val composeView = com.bumptech.glide.d_2.o(R.id.compose_view, view) as ComposeView?
                        if (composeView != null) {
                            missingId = ixvelio.app.remove.R.id.content
                            if ((com.bumptech.glide.d_2.o(ixvelio.app.remove.R.id.content, view) as NestedScrollView?) != null) {
                                missingId = R.id.drag_indicator
                                // Kept without a cast, since the binding takes it as a plain view.
                                val dragIndicator = com.bumptech.glide.d_2.o(R.id.drag_indicator, view)
                                if (dragIndicator != null) {
                                    missingId = ixvelio.app.remove.R.id.title
                                    if ((com.bumptech.glide.d_2.o(ixvelio.app.remove.R.id.title, view) as TextView?) != null) {
                                        // button_title, content and title are only checked. The
                                        // cast of the root to LinearLayout throws if the layout's
                                        // root is another type.
                                        val newBinding = ClothItemViewBinding(
                                            root = view as LinearLayout,
                                            buttonContinue = buttonContinue,
                                            buttonSubtitle = buttonSubtitle,
                                            close = close,
                                            composeView = composeView,
                                            dragIndicator = dragIndicator
                                        )
                                        // Disposes the composition when the view tree's lifecycle
                                        // is destroyed, which ties it to the fragment's view
                                        // rather than the fragment.
                                        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                                        // Case 1 wraps the sheet content in the app theme.
                                        composeView.setContent { SaveOptionsComposeLambda(this, 1) }
                                        this.binding = newBinding
                                        val bundle = Bundle()
                                        // Logged each time the view is created, not just once per
                                        // fragment.
                                        Firebase.analytics.logEvent("PASSPORT_MAKER_SAVE_OPTION_LAUNCH", bundle)
                                        return requireNotNull(this.binding).root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Action 0 closes the sheet; action 1 publishes the save choice. Both read binding, which
        // onCreateView has just set.
        requireNotNull(binding).close.setOnClickListener(SaveOptionClickListener(this, 0))
        requireNotNull(binding).buttonContinue.setOnClickListener(SaveOptionClickListener(this, 1))
        // The collector updates the subtitle on each state emitted by the view model.
        BooleanUtils.launchInLifecycle(this, StateCollectorCoroutine(this)::collectState)
    }
}
