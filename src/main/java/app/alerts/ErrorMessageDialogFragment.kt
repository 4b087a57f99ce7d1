package app.alerts

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import ixvelio.app.remove.R

/**
 * The dialog BaseActivity shows for a MessageErrorState: an icon, a title and a message, with an
 * OK button for the error's action and a Cancel button for its secondary action.
 *
 * It is configured through its properties before it is shown; they are read when the view is
 * built. Either button closes the dialog before running its action.
 */
class ErrorMessageDialogFragment : DialogFragment() {

    /** The title; the title is hidden when empty. */
    var title: String = ""

    /** The message under the title. */
    var message: String = ""

    /** Runs when the user taps OK. */
    var primaryAction: (() -> Unit)? = null

    /** Runs when the user taps Cancel; without it the Cancel button is hidden. */
    var secondaryAction: (() -> Unit)? = null

    /** The icon above the title; the icon is hidden when null. */
    var iconRes: Int? = null

    /** The gravity of the title and the message. */
    var gravity: Int = Gravity.CENTER

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // 80% of the screen's width, as wide as the app's other message dialogs.
        dialog.window?.setLayout(
            (resources.displayMetrics.widthPixels * WIDTH_FRACTION).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_rounded_action_sheet)
        return inflater.inflate(R.layout.dialog_common, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recreated from saved state, the dialog has lost what its caller set; it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        val icon = ViewCompat.requireViewById<ImageView>(view, R.id.ivIcon)
        val titleView = ViewCompat.requireViewById<TextView>(view, R.id.tvTitle)
        val messageView = ViewCompat.requireViewById<TextView>(view, R.id.tvContent)
        val primaryButton = ViewCompat.requireViewById<Button>(view, R.id.vPrimary)
        val secondaryButton = ViewCompat.requireViewById<Button>(view, R.id.vSecondary)

        val iconResource = iconRes
        if (iconResource != null) {
            icon.setImageResource(iconResource)
        }
        icon.isVisible = iconResource != null

        titleView.text = title
        titleView.isVisible = title.isNotEmpty()
        titleView.gravity = gravity
        messageView.text = message
        messageView.gravity = gravity

        primaryButton.setText(R.string.common_ok)
        primaryButton.setOnClickListener {
            dismissAllowingStateLoss()
            primaryAction?.invoke()
        }
        secondaryButton.setText(R.string.common_cancel)
        secondaryButton.isVisible = secondaryAction != null
        secondaryButton.setOnClickListener {
            dismissAllowingStateLoss()
            secondaryAction?.invoke()
        }
    }

    private companion object {
        /** The dialog's width as a share of the screen's width. */
        const val WIDTH_FRACTION = 0.8
    }
}
