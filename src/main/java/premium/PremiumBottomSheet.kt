/*
 * A premium offer shown as a bottom-sheet dialog. onCreate asks PremiumViewModel to connect to
 * billing and reload plans, onCreateView inflates the layout through view binding, and
 * onViewCreated wires the controls and launches observers against the fragment's lifecycle. Each
 * of the three buttons only dismisses the sheet. onDismiss then publishes, under the key
 * "premium_result", whether the view model's current subscription is pro, so a listener for that
 * key gets the outcome however the sheet was closed.
 */
package premium

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.R
import common.CommonUtils
import databinding.BottomSheetSuperErasePremiumBinding
import android.view.ViewOutlineProvider
import androidx.fragment.app.setFragmentResult
import base.ActionSheetDialog
import base.BaseBottomSheetDialogFragment
import app.tasks.BooleanUtils
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class PremiumBottomSheet  : BaseBottomSheetDialogFragment() {
    var _binding: BottomSheetSuperErasePremiumBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    val binding get() = requireNotNull(_binding)
    val viewModel: PremiumViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reading viewModel here creates it through Koin. Its init already launches a plan load,
        // so refreshPlans starts a second one.
        viewModel.startBillingConnection()
        viewModel.refreshPlans()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return ActionSheetDialog(requireContext(), R.style.ActionSheetStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = BottomSheetSuperErasePremiumBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment, which can outlive its view, does not keep the
        // destroyed view hierarchy alive.
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A missing subscription gives null here rather than false, and the value goes through
        // BooleanUtils.orFalse before it is stored.
        val premiumResult = viewModel.limitedDealState.value.subscription?.isPro
        val bundle = com.bumptech.glide.c_2.d(*arrayOf(
            Pair("bundle_premium_result", BooleanUtils.orFalse(premiumResult)),
        ))

        setFragmentResult(
            "premium_result",
            bundle
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.text = CommonUtils.spanWithLogo(
            requireContext(),
            getString(R.string.popup_super_erase_values_title),
            getString(R.string.ai_logo),
            30f
        )

        // Close, terms and restore all just dismiss the sheet, which runs onDismiss and sends the
        // fragment result.
        binding.close.setOnClickListener {
            dismiss()
        }
        binding.termAndPolicy.setOnClickListener {
            dismiss()
        }
        binding.restorePurchase.setOnClickListener {
            dismiss()
        }
        binding.lottieAnimationView.let { lottie ->
            lottie.clipToOutline = true
            lottie.outlineProvider = ViewOutlineProvider.BACKGROUND
        }

        binding.lottieAnimationView.outlineProvider = ViewOutlineProvider.BOUNDS
        binding.lottieAnimationView.clipToOutline = true

        BooleanUtils.attach(view) { sheetView ->
            // Expand the sheet and use the measured content height as peek height. Nothing
            // happens until the dialog exists and contains the design_bottom_sheet frame.
            val bottomSheet = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.peekHeight = sheetView.measuredHeight
            }
        }
        BooleanUtils.launchInLifecycle(this) { PlanStateObserver2(this@PremiumBottomSheet).observe() }
        BooleanUtils.launchInLifecycle(this, PurchaseStateObserver(this, null))
    }
}
