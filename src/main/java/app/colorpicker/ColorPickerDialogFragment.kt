/*
 * Builds the color picker dialog from a layout, checks that each required view is present, and
 * keeps them in a j4_2 binding. onViewCreated then links the color view and the two slide bars in
 * both directions. It also attaches a ColorPickerDialogClickListener of type 0 to the binding's f
 * view and one of type 1 to its d view. binding is set only in onCreateView and read with !!
 * afterwards, so onCreateView must run first. Cancelling the dialog and a type 1 tap both log the
 * same close event.
 */
package app.colorpicker

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.j4_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.d2_2
import com.google.android.material.imageview.ShapeableImageView
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.colorpicker.AlphaSlideBar
import ixvelio.app.remove.screen.colorpicker.BrightnessSlideBar
import ixvelio.app.remove.screen.colorpicker.ColorPickerView
import analytics.Analytics

class ColorPickerDialogFragment : DialogFragment() {
    /**
     * Stays null until onCreateView succeeds; each !! read here and in
     * ColorPickerDialogClickListener throws if it runs earlier.
     */
    var binding: j4_2? = null

    /**
     * Runs when the dialog is cancelled by back or an outside touch, not on
     * dismissAllowingStateLoss, so each route logs the close event once.
     */
    override fun onCancel(dialog: DialogInterface) {
        Analytics.getAnalytics().logEvent("REMOVEBG_EDITBG_COLOR_PICKER_CLOSE", Bundle())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val inflate = inflater.inflate(R.layout.dialog_fragment_color_picker, container, false)
        // id always holds the id tried last, so when a lookup returns null the error below names
        // that view; e.g. a null at R.id.select reports its id/select resource name.
        var id = R.id.alpha_slide_bar
        val alphaSlideBar = com.bumptech.glide.d_2.o(id, inflate) as AlphaSlideBar?
        if (alphaSlideBar != null) {
            id = R.id.brightness_slide_bar
            val brightnessSlideBar = com.bumptech.glide.d_2.o(id, inflate) as BrightnessSlideBar?
            if (brightnessSlideBar != null) {
                id = R.id.cancel
                val cancel = com.bumptech.glide.d_2.o(id, inflate) as TextView?
                if (cancel != null) {
                    id = R.id.color_picker_view
                    val colorPickerView = com.bumptech.glide.d_2.o(id, inflate) as ColorPickerView?
                    if (colorPickerView != null) {
                        id = R.id.select
                        val select = com.bumptech.glide.d_2.o(id, inflate) as TextView?
                        if (select != null) {
                            id = R.id.selected_color
                            val selectedColor = com.bumptech.glide.d_2.o(id, inflate) as ShapeableImageView?
                            if (selectedColor != null) {
                                id = R.id.selected_color_hex
                                val selectedColorHex = com.bumptech.glide.d_2.o(id, inflate) as TextView?
                                if (selectedColorHex != null) {
                                    // The root is cast, not looked up, so a layout whose root is
                                    // not a ConstraintLayout throws ClassCastException here.
                                    val root = inflate as ConstraintLayout
                                    binding = j4_2(
                                        root,
                                        alphaSlideBar,
                                        brightnessSlideBar,
                                        cancel,
                                        colorPickerView,
                                        select,
                                        selectedColor,
                                        selectedColorHex,
                                        4,
                                    )
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; a view that exists but has the wrong class
        // fails its cast earlier instead.
        val missingId = inflate.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val colorView = binding!!.e as ColorPickerView
        val alphaSlide = binding!!.b as AlphaSlideBar
        // The color view and each slide bar point at each other, and refresh is called only after
        // both links are set.
        colorView.alphaSlideBar = alphaSlide
        alphaSlide.colorPickerView = colorView
        alphaSlide.refresh()
        val brightSlide = binding!!.c as BrightnessSlideBar
        colorView.brightnessSlider = brightSlide
        brightSlide.colorPickerView = colorView
        brightSlide.refresh()
        colorView.setColorPickerViewListener(d2_2(this, 19))

        (binding!!.f as TextView).setOnClickListener(
            ColorPickerDialogClickListener(
                this,
                0,
            )
        )
        (binding!!.d as TextView).setOnClickListener(
            ColorPickerDialogClickListener(
                this,
                1,
            )
        )
    }
}
