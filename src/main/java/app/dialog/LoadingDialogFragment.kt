/*
 * Shows a loading dialog that cannot be cancelled. Its title comes from the bundle_title argument.
 * It then runs LoadingDialogJob while the view lifecycle is at least started. The binding is
 * inflated lazily on first use in onCreateView and reused in onViewCreated.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.holder.ConstraintTextBinding as DialogLoadingBinding
import app.remove.factory.inflateSaveSuccessBinding
import kotlinx.coroutines.launch
import ixvelio.app.remove.R

class LoadingDialogFragment : DialogFragment() {

	private val binding: Lazy<Any?> = lazy { inflateSaveSuccessBinding(this) }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NO_TITLE, R.style.LoadingDialogStyle)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		// Back presses and outside taps cannot dismiss it, so it closes only through an explicit
		// dismiss.
		isCancelable = false
		return (binding.value as DialogLoadingBinding).root
	}

	override fun onStart() {
		super.onStart()
		// Returns early when there is no dialog or window; otherwise the dim behind the dialog is
		// removed, so the screen underneath keeps its normal brightness.
		val window = dialog?.window ?: return
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		(binding.value as DialogLoadingBinding).title.text = arguments?.getString("bundle_title") ?: ""

		val lifecycleScope = viewLifecycleOwner.lifecycleScope
		// Because it is tied to the view lifecycle, the job is suspended while the view is stopped
		// and cancelled when the view is destroyed.
		lifecycleScope.launchWhenStarted { LoadingDialogJob(this@LoadingDialogFragment).run() }
	}

}
