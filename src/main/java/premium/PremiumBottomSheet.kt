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
import outlines.FragmentOutlineProvider
import results.FragmentResults
import shapes.ShapeOutlineProvider
import sheets.ActionSheetDialog
import base.BaseBottomSheetDialogFragment
import app.tasks.BooleanUtils
import app.remove.ui2.ActionLambda

class PremiumBottomSheet  : BaseBottomSheetDialogFragment() {
    var _binding: BottomSheetSuperErasePremiumBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window requireNotNull
     * throws.
     */
    val binding get() = requireNotNull(_binding)
    val viewModel: PremiumViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Billing is connected and plans reloaded in onCreate, before any view exists, so data can
        // arrive before the observers attach.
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
        // Drops the view binding so the fragment holds no destroyed views.
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Read at dismiss time; a null result is passed through orFalse before being sent.
        val premiumResult = viewModel.limitedDealState.value.premiumResult?.isPremium
        val bundle = com.bumptech.glide.c_2.d(*arrayOf(
            Pair("bundle_premium_result", BooleanUtils.orFalse(premiumResult)),
        ))

        // The caller receives bundle_premium_result under the request key premium_result on every
        // dismiss.
        FragmentResults.setResult(
            bundle,
            "premium_result",
            this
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
            lottie.outlineProvider = ShapeOutlineProvider(2)
        }

        binding.lottieAnimationView.outlineProvider = FragmentOutlineProvider(this, 1)
        binding.lottieAnimationView.clipToOutline = true

        BooleanUtils.attach(view, ActionLambda(this, 19))
        // Both observers are tied to this fragment's lifecycle.
        BooleanUtils.launchInLifecycle(this, PlanStateObserver(this, null))
        BooleanUtils.launchInLifecycle(this, PurchaseStateObserver(this, null))
    }
}
