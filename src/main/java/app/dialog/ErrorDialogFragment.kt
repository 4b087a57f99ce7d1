/*
 * Shows an error popup that cannot be cancelled and closes only through its one button. The caller
 * sets errorType before the view is built. The default INTERNET keeps the layout's own image and
 * text, while API swaps in the server-error image and the unknown-error title and body.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.holder.ErrorDialogBinding
import ixvelio.app.remove.R

class ErrorDialogFragment : DialogFragment() {
    var errorType: ErrorType = ErrorType.INTERNET

    private val binding: Lazy<Any?> =
        lazy { ErrorDialogBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 1 is DialogFragment.STYLE_NO_TITLE.
        setStyle(1, R.style.CenterDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_rounded_action_sheet)
        // Back presses and taps outside the dialog are ignored, so the button is the only way out.
        isCancelable = false
        return (binding.value as ErrorDialogBinding).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // errorType is read only here, so changing it after the view exists does not change what
        // is shown.
        if (errorType == ErrorType.API) {
            (binding.value as ErrorDialogBinding).image.setImageResource(R.drawable.ic_server_error)
            (binding.value as ErrorDialogBinding).title.setText(getString(R.string.popup_error_unknown_title))
            (binding.value as ErrorDialogBinding).body.setText(getString(R.string.popup_error_unknown_body))
        }
        (binding.value as ErrorDialogBinding).button.setOnClickListener { dismiss() }
    }
}
