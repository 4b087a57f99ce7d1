/*
 * Lets the user enter a custom width and height and returns them as an AspectRatio through the
 * fragment result API under the key CustomSizeDialogFragment. The apply control starts disabled,
 * and updateApplyButtonState enables it just when both fields hold whole numbers from 100 to 4032,
 * the same limits shown in the message text. Cancel and apply both dismiss the dialog and log an
 * analytics event named from popupName, and logInputEvent logs field edits. The dialog cannot be
 * cancelled by back press or outside touch, and onStart sets the window width to the screen width
 * less 32dp on each side.
 */
package app.ui.sheet

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.editor.ui.FragmentArgumentDelegate
import app.work.util.DimensionUtils
import bindings.EditorServiceItemBinding
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import extensions.setOnClickDebounced
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.AspectRatio

class CustomSizeDialogFragment : DialogFragment() {

    /**
     * Assigned in onCreateView; from the casts below, first is the height field, fifth the width
     * field, third the apply control, fourth the cancel button and second the message.
     */
    private lateinit var binding: EditorServiceItemBinding
    /** The screen that opened the dialog; it starts every analytics event name. */
    var mode: String by FragmentArgumentDelegate(null, "RESIZE")

    /** The analytics name of this popup: for example "RESIZE_CUSTOM_POPUP". */
    private val popupName: String
        get() = "${mode}_CUSTOM_POPUP"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_template_custom_size, null, false)
        // hTitle, title and wTitle are only checked for presence and are not kept in the binding.
        var missingId = R.id.hEdt
        val heightEdit = com.bumptech.glide.d_2.o(R.id.hEdt, view) as EditText?
        if (heightEdit != null) {
            missingId = R.id.hTitle
            if ((com.bumptech.glide.d_2.o(R.id.hTitle, view) as TextView?) != null) {
                missingId = R.id.subTitle
                val subTitle = com.bumptech.glide.d_2.o(R.id.subTitle, view) as TextView?
                if (subTitle != null) {
                    missingId = ixvelio.app.remove.R.id.title
                    if ((com.bumptech.glide.d_2.o(ixvelio.app.remove.R.id.title, view) as TextView?) != null) {
                        missingId = R.id.tv_apply
                        val applyButton = com.bumptech.glide.d_2.o(R.id.tv_apply, view) as LinearLayout?
                        if (applyButton != null) {
                            missingId = R.id.tv_cancel
                            val cancelButton = com.bumptech.glide.d_2.o(R.id.tv_cancel, view) as TextView?
                            if (cancelButton != null) {
                                missingId = R.id.wEdt
                                val widthEdit = com.bumptech.glide.d_2.o(R.id.wEdt, view) as EditText?
                                if (widthEdit != null) {
                                    missingId = R.id.wTitle
                                    if ((com.bumptech.glide.d_2.o(R.id.wTitle, view) as TextView?) != null) {
                                        binding = EditorServiceItemBinding(
                                            view as ConstraintLayout,
                                            heightEdit,
                                            subTitle,
                                            applyButton,
                                            cancelButton,
                                            widthEdit
                                        )
                                        isCancelable = false
                                        return binding.root as ConstraintLayout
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

    override fun onStart() {
        super.onStart()
        // Screen width minus 32dp on each side: where 32dp is 84px, a 1080px screen gives a window
        // 912px wide.
        dialog?.window?.setLayout(resources.displayMetrics.widthPixels - DimensionUtils.dpToPx(32f) * 2, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Apply begins disabled and the message shows the limits 100 and 4032, matching
     * DimensionValidator; two text watchers are then attached to each field.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding.third as LinearLayout).isEnabled = false
        (binding.second as TextView).text =
            getString(R.string.dialog_template_custom_size_message, 100, 4032)

        (binding.fourth as TextView).setOnClickDebounced {
            // The dialog is dismissed before the analytics event is logged. The event name is the
            // popup name plus "_CLICK_CANCEL".
            dismissAllowingStateLoss()

            Firebase.analytics.logEvent(
                "${popupName}_CLICK_CANCEL",
                Bundle()
            )
        }

        (binding.third as LinearLayout).setOnClickDebounced {
            dismissAllowingStateLoss()
            // toInt throws on text that is not a whole number; updateApplyButtonState enables this
            // control just when both fields pass DimensionValidator, so width 1080 and height 1920
            // give AspectRatio(1080, 1920).
            val width = (binding.fifth as EditText).text.toString().toInt()
            val height = (binding.first as EditText).text.toString().toInt()
            val aspectRatio = AspectRatio(width, height)
            // The key matches the class name, and the AspectRatio travels under data.
            setFragmentResult("CustomSizeDialogFragment", bundleOf("data" to aspectRatio))

            // Logged after the result is set; mode RESIZE gives RESIZE_CUSTOM_POPUP_CLICK_APPLY.
            Firebase.analytics.logEvent(
                "${popupName}_CLICK_APPLY",
                Bundle()
            )
        }
        (binding.fifth as EditText).addTextChangedListener(DimensionTextWatcher(this, 2))
        (binding.fifth as EditText).addTextChangedListener(DimensionTextWatcher(this, 0))
        (binding.first as EditText).addTextChangedListener(DimensionTextWatcher(this, 3))
        (binding.first as EditText).addTextChangedListener(DimensionTextWatcher(this, 1))
    }

    /**
     * Logs an edit of the width or height field: the popup name plus "_CLICK_INPUT", with the
     * field under field_type.
     */
    fun logInputEvent(fieldLabel: String) {
        Firebase.analytics.logEvent("${popupName}_CLICK_INPUT", bundleOf("field_type" to fieldLabel))
    }

    companion object {

        /**
         * Extension on the fragment that reads both fields: 1080 and 1920 enable apply, while an
         * empty field, 99 or 5000 leaves it disabled, and a digit string too long for an Int
         * counts as 0 and fails.
         */
        @JvmStatic
        fun CustomSizeDialogFragment.updateApplyButtonState() {
            (binding.third as LinearLayout).isEnabled =
                DimensionValidator((binding.fifth as EditText).text.toString()) &&
                    DimensionValidator((binding.first as EditText).text.toString())
        }
    }
}
