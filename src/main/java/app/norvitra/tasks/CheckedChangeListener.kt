package app.norvitra.tasks

import android.view.KeyEvent
import android.widget.CompoundButton
import androidx.core.os.bundleOf
import com.google.android.material.chip.Chip
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlin.math.absoluteValue
import ixvelio.app.remove.norvitra.screen.editor.preview.NorviTraEditorPreviewActivity

/**
 * In mode 0 the target must be a NorviTraEditorPreviewActivity. In every other mode it must
 * be a Chip, and the change goes to that Chip's listener when one is set.
 */
class CheckedChangeListener(private val target: KeyEvent.Callback, private val mode: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        when (mode) {
            0 -> {
                val activity = target as NorviTraEditorPreviewActivity
                // Only the sign of scaleX flips, so any existing scale size is kept. Checked means
                // mirrored.
                activity.viewBinding.imageView.scaleX =
                    (if (isChecked) -1 else 1) * activity.viewBinding.imageView.scaleX.absoluteValue
                val bundle = bundleOf("flip_face" to isChecked)
                Firebase.analytics.logEvent("PASSPORT_MAKER_PREVIEW_RESULT_CLICK_FLIP", bundle)
            }

            // Chip keeps the listener set on it in a private field; reflection reaches it here.
            else -> (Chip::class.java.getDeclaredField("onCheckedChangeListener").apply { isAccessible = true }
                .get(target as Chip) as CompoundButton.OnCheckedChangeListener?)?.onCheckedChanged(button, isChecked)
        }
    }
}
