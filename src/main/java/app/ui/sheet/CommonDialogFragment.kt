/*
 * Shows a non-cancelable dialog with an optional icon, title, message and up to two buttons,
 * configured through its public properties and placed by gravity. Those properties are read in
 * onCreateView and onViewCreated, so they must be set before the view is created; being plain
 * fields rather than fragment arguments, they are not kept if the fragment is recreated. Button
 * clicks go to DialogButtonClickListener, which dismisses the dialog and then runs the matching
 * config's onClick.
 */
package app.ui.sheet

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import bindings.EditorServiceItemBinding
import buttons.DialogButtonConfig
import ixvelio.app.remove.R

class CommonDialogFragment : DialogFragment() {

    private lateinit var binding: EditorServiceItemBinding
    var title = ""
    var message = ""
    /**
     * Applied to the dialog window in onCreateView, so changing it after the view exists does not
     * move the dialog.
     */
    var gravity = Gravity.CENTER
    var iconResId: Int? = null
    var primaryButtonConfig: DialogButtonConfig? = null
    var secondaryButtonConfig: DialogButtonConfig? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.snap_bg_dialog_common, null, false)
        var missingId = R.id.ivIcon
        // missingId tracks the id being checked, so the thrown message names the first lookup that
        // came back null.
        val ivIcon = com.bumptech.glide.d_2.o(R.id.ivIcon, view) as ImageView?
        if (ivIcon != null) {
            missingId = R.id.tvContent
            val tvContent = com.bumptech.glide.d_2.o(R.id.tvContent, view) as TextView?
            if (tvContent != null) {
                missingId = R.id.tvTitle
                val tvTitle = com.bumptech.glide.d_2.o(R.id.tvTitle, view) as TextView?
                if (tvTitle != null) {
                    missingId = R.id.vPrimary
                    val vPrimary = com.bumptech.glide.d_2.o(R.id.vPrimary, view) as AppCompatButton?
                    if (vPrimary != null) {
                        missingId = R.id.vSecondary
                        val vSecondary = com.bumptech.glide.d_2.o(R.id.vSecondary, view) as AppCompatButton?
                        if (vSecondary != null) {
                            // onViewCreated casts first to fifth back to these view types, in the
                            // order they are passed here.
                            binding = EditorServiceItemBinding(view as FrameLayout, ivIcon, tvContent, tvTitle, vPrimary, vSecondary)
                            dialog?.window?.setGravity(gravity)
                            // Back presses and outside touches do not close the dialog, which
                            // leaves the buttons as the way out.
                            isCancelable = false
                            return binding.root as FrameLayout
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // The window spans the full width and gets a transparent background, so just the layout's
        // own drawing shows.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each element hides when it has no content: the title when empty, a button when its label
        // is null or blank, and the icon when iconResId is null.
        super.onViewCreated(view, savedInstanceState)
        (binding.third as TextView).isVisible = title.isNotEmpty()
        (binding.third as TextView).text = title
        (binding.second as TextView).text = message

        (binding.fourth as AppCompatButton).isVisible = !primaryButtonConfig?.getLabel().isNullOrBlank()
        (binding.fourth as AppCompatButton).text = primaryButtonConfig?.getLabel()

        (binding.fifth as AppCompatButton).isVisible = !secondaryButtonConfig?.getLabel().isNullOrBlank()
        (binding.fifth as AppCompatButton).text = secondaryButtonConfig?.getLabel()

        iconResId?.let { (binding.first as ImageView).setImageResource(it) }
        (binding.first as ImageView).isGone = iconResId == null

        (binding.fourth as AppCompatButton).setOnClickListener(DialogButtonClickListener(this, 0))
        (binding.fifth as AppCompatButton).setOnClickListener(DialogButtonClickListener(this, 1))
    }
}
