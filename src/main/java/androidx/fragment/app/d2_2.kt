package androidx.fragment.app

import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import app.colorpicker.ColorPickerDialogFragment
import colorpicker.ColorPickerListener
import com.google.android.material.imageview.ShapeableImageView

/**
 * One-method listeners of the app that R8 merged into one class; [kind] picks the listener.
 * Kind 19 is the colour picker dialog's colour listener: the swatch and the hex text follow the
 * picked colour, and the hex text is what the dialog sends back on select.
 */
class d2_2(private val target: Any, private val kind: Int) : ColorPickerListener {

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
