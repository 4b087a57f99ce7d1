package ixvelio.app.remove.screen.removeobj.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.tasks.BooleanUtils
import ixvelio.app.remove.R
import kotlinx.coroutines.launch
import premium.PremiumIntents

/**
 * The save choices of the demo result, shown under the save button: the free save keeps the
 * watermark, the pro save leaves it out and asks a free user to upgrade first.
 */
class SavePopupWindow(private val fragment: SuperEraseResultFragment) {

    fun showPopupWindow(anchor: View, pipeline: SuperErasePipeline) {
        val content = LayoutInflater.from(fragment.requireContext())
            .inflate(R.layout.popup_super_erase_save, null, false)
        val popupWindow = PopupWindow(
            content,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true,
        )
        content.findViewById<View>(R.id.save_free)?.setOnClickListener {
            popupWindow.dismiss()
            save(pipeline, watermark = true)
        }
        content.findViewById<View>(R.id.save_pro)?.setOnClickListener {
            popupWindow.dismiss()
            if (BooleanUtils.isPremium()) {
                save(pipeline, watermark = false)
            } else {
                fragment.startActivity(PremiumIntents.createIntent(fragment.requireContext(), "super_erase_save"))
            }
        }
        popupWindow.showAsDropDown(anchor)
    }

    private fun save(pipeline: SuperErasePipeline, watermark: Boolean) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // Nothing is saved before the result has loaded; the toast says so.
            val saved = pipeline.saveResult(watermark)
            val message = if (saved != null) R.string.popup_saved_image_title else R.string.super_erase_save_failed
            Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }
}
