package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.holder.MessageDialogBinding
import ixvelio.app.remove.R

class MessageDialogFragment : DialogFragment() {
    var title: String = ""

    var message: CharSequence = ""

    /**
     * Each sets up its button (label, click listener) once the view exists; a null one hides the
     * button.
     */
    var primaryButton: ((TextView) -> Unit)? = null

    var secondaryButton: ((TextView) -> Unit)? = null

    var iconRes: Int? = null

    /**
     * 17 is Gravity.CENTER; it is applied to both title and message.
     */
    var gravity: Int = 17

    var onDismiss: (() -> Unit)? = null

    private val binding: Lazy<Any?> =
        lazy { MessageDialogBinding.inflate(layoutInflater) }

    fun getBinding(): MessageDialogBinding =
        binding.value as MessageDialogBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Width is 80% of the screen, for example 1080 px gives 864 px. -2 is WRAP_CONTENT height.
        dialog.window?.setLayout((resources.displayMetrics.widthPixels * 0.8).toInt(), -2)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_rounded_action_sheet)
        // Not cancelable, so closing relies on the action listeners or an explicit dismiss.
        isCancelable = false
        return getBinding().root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, after the fragment's own handling.
        onDismiss?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recreated from saved state, the dialog has lost what its caller set; it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        getBinding().title.visibility = when {
            title.length > 0 -> TextView.VISIBLE
            else -> TextView.GONE
        }
        getBinding().title.text = title
        getBinding().message.text = message
        // Both buttons close the dialog unless their set-up gives them another click listener.
        getBinding().negative.setOnClickListener(DismissClickListener(this, 0))
        getBinding().positive.setOnClickListener(DismissClickListener(this, 1))
        secondaryButton?.invoke(getBinding().negative)
        primaryButton?.invoke(getBinding().positive)
        getBinding().negative.visibility = when {
            // Negative shows only when it is set up with a non-empty label. Positive shows
            // whenever it is set up, even with an empty label.
            secondaryButton != null && getBinding().negative.text.isNotEmpty() -> TextView.VISIBLE
            else -> TextView.GONE
        }
        getBinding().positive.visibility = when {
            primaryButton != null -> TextView.VISIBLE
            else -> TextView.GONE
        }
        iconRes?.let {
            getBinding().icon.setImageResource(it)
        }
        // Hidden when no icon resource is given; otherwise the icon set above is shown.
        getBinding().icon.visibility = when {
            iconRes == null -> TextView.GONE
            else -> TextView.VISIBLE
        }
        getBinding().title.gravity = gravity
        getBinding().message.gravity = gravity
    }
}
