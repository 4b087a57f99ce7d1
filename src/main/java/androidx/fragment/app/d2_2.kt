package androidx.fragment.app

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.TextView
import app.colorpicker.ColorPickerDialogFragment
import colorpicker.ColorPickerListener
import com.google.android.material.imageview.ShapeableImageView

/**
 * One-method listeners of the app that R8 merged into one class; [kind] picks the listener.
 * Kind 19 is the colour picker dialog's colour listener: the swatch and the hex text follow the
 * picked colour, and the hex text is what the dialog sends back on select. Kind 15 is a premium
 * sheet's result listener: the purchase result ("bundle_premium_result") goes to the target
 * function.
 */
class d2_2(private val target: Any, private val kind: Int) : ColorPickerListener, FragmentResultListener {

    @Suppress("UNCHECKED_CAST")
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (kind) {
            15 -> (target as (Any?) -> Any?).invoke(result.getBoolean("bundle_premium_result"))
            else -> throw IllegalStateException("d2_2 kind $kind is not a result listener")
        }
    }

    override fun onColorChanged(color: Int) {
        when (kind) {
            19 -> {
                val binding = (target as ColorPickerDialogFragment).binding ?: return
                (binding.g as ShapeableImageView).setImageDrawable(ColorDrawable(color))
                // AARRGGBB without "#": receivers prefix it themselves.
                (binding.h as TextView).text = String.format("%08X", color)
            }
            else -> throw IllegalStateException("d2_2 kind $kind is not a colour listener")
        }
    }
}
