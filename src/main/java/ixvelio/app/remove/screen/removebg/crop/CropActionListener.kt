/*
 * Wires the crop screen's two buttons. Mode 0 crops the current selection in the view model's
 * coroutine scope, and any other mode leaves the screen by navigating up. Each path logs its own
 * analytics event.
 */
package ixvelio.app.remove.screen.removebg.crop

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.launch

class CropActionListener(private val mode: Int, private val fragment: CropImageFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // The rectangle is read at click time, so it matches the handles' latest position.
                // The binding is non-null only between onCreateView and onDestroyView.
                val cropRect = fragment.binding!!.cropImageView.cropRect
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch { viewModel.cropImage(cropRect) }
                Firebase.analytics.logEvent("REMOVEBG_RESULT_CROP_CLICK_DONE", Bundle())
            }
            else -> {
                NavHostFragment.findNavController(fragment).navigateUp()
                Firebase.analytics.logEvent("REMOVEBG_RESULT_CROP_CLICK_CLOSE", Bundle())
            }
        }
    }
}
