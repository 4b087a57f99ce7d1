/*
 * Bottom sheet that lets the user pick the standard or pro tier. DialogBindingFactory builds its
 * binding lazily on first use in onCreateView. onViewCreated wires the two tier panels to
 * TierSelectClickListener and the close icon to a debounced dismiss. It then logs the launch event
 * and starts TierFlowCollector to follow the premium state. The selection listener is the host
 * context when that context implements TierSelectionListener, or else whatever a caller assigns.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.editor.SubscriptionViewModel as PresenterImpl
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.holder.EnhanceSelectionBinding
import app.tasks.BooleanUtils
import extensions.setOnClickDebounced
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import ixvelio.app.remove.R

class TierSelectDialog : BottomSheetDialogFragment() {
    val binding: Lazy<Any> =
        lazy(DialogBindingFactory(this, 0))

    /**
     * The view model is scoped to this fragment's own ViewModelStore, so each dialog gets its own
     * SubscriptionViewModel.
     */
    val viewModel: Lazy<Any?> =
        viewModel<PresenterImpl>(ownerProducer = { this })

    var listener: TierSelectionListener? = null

    fun getServiceName(): String = arguments?.getString("BUNDLE_SERVICE") ?: ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listener assigned before attach is replaced whenever the context implements the
        // interface.
        if (context is TierSelectionListener) {
            listener = context
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), R.style.ActionSheetStyle)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return (binding.value as EnhanceSelectionBinding).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding.value as EnhanceSelectionBinding).vFree.setOnClickListener(TierSelectClickListener(this, 0))

        (binding.value as EnhanceSelectionBinding).vPro.setOnClickListener(TierSelectClickListener(this, 1))

        (binding.value as EnhanceSelectionBinding).ivClose.setOnClickDebounced { dismiss() }

        val bundle = Bundle()
        bundle.putString("session_id", "")
        bundle.putString("image_id", "")
        // An absent BUNDLE_SERVICE argument is logged as an empty service mode.
        bundle.putAll(bundleOf("service_mode" to getServiceName()))
        Firebase.analytics.logEvent("POPUP_SELECT_TIER_LAUNCH", bundle)

        BooleanUtils.launchInScope(this) {
            TierFlowCollector(this@TierSelectDialog).run()
        }
    }
}
