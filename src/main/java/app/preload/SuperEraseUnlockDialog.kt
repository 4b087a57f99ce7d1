/*
 * A dialog that inflates the unlock-success layout, whose OK button dismisses it. onCreate sets a
 * title-less style and calls preloadAppCoroutine in lifecycleScope, so the DataStore edit is
 * cancelled if the fragment is destroyed first. onCreateView requires the OK button and keeps it
 * in okButton, and onViewCreated attaches the dismiss listener, so these two calls must run in
 * that order.
 */
package app.preload

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.launch
import ixvelio.app.remove.R

class SuperEraseUnlockDialog : DialogFragment() {

    private var okButton: MaterialButton? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog)
        lifecycleScope.launch {
            preloadAppCoroutine()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_rounded_action_sheet)
        val view = inflater.inflate(R.layout.dialog_super_erase_unlock_success, container, false)
        // A null lookup result throws a NullPointerException naming the button's resource ID.
        val button = com.bumptech.glide.d_2.o(R.id.button_ok, view) as MaterialButton?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.button_ok)
            )
        // Throws ClassCastException if the inflated root is not a LinearLayout.
        val layout = view as LinearLayout
        // The button is kept, and onViewCreated reads it back.
        okButton = button
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is attached only when onCreateView produced the button.
        okButton?.setOnClickListener { dismissAllowingStateLoss() }
    }

}
