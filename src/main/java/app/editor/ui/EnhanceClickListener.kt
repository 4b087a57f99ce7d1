package app.editor.ui

import android.os.Bundle
import android.view.View
import com.bumptech.glide.c_2
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity

/**
 * tag 0 treats obj as a TrackSelectionAdapter row; any other tag treats obj as
 * EnhanceImageActivity.
 */
class EnhanceClickListener : View.OnClickListener {
    val obj: Any
    val index: Int
    val tag: Int

    constructor(target: Any, index: Int, tag: Int) {
        obj = target
        this.index = index
        this.tag = tag
    }

    override fun onClick(view: View) {
        val position = index
        when (tag) {
            0 -> {
                val adapter = obj as TrackSelectionAdapter
                // Tapping the already selected row only dismisses the popup.
                if (position != adapter.selectedIndex) {
                    val item = adapter.items[position]
                    TrackSelectionDialog.selectItem(adapter.dialog, item)
                }
                adapter.dialog.popup.dismiss()
                return
            }
        }
        val enhanceImageActivity = obj as EnhanceImageActivity
        // Ignore clicks while there are no faces or an enhancement is running.
        if (enhanceImageActivity.viewModel.faceResultState.a.value.faces.isEmpty() ||
            enhanceImageActivity.viewModel.enhancingState.a.value
        ) {
            return
        }
        // All model buttons are re-enabled, then the clicked one disabled, so only the chosen
        // model's button is inactive.
        val iterator = enhanceImageActivity.modelButtons.iterator()
        while (iterator.hasNext()) {
            val textView = iterator.next()
            textView.isEnabled = true
        }
        view.isEnabled = false
        val bundle = Bundle()
        // The click position is logged under "model".
        bundle.putAll(c_2.d(Pair("model", Integer.valueOf(position))))
        analytics.Analytics.getInstance().logEvent("EDITOR_ENHANCE_CLICK_MODEL", bundle)
        enhanceImageActivity.viewModel.selectModel(index)
        val faceController = enhanceImageActivity.faceController
            ?: throw UninitializedPropertyAccessException("faceController")
        faceController.selectedModel = index
    }
}
