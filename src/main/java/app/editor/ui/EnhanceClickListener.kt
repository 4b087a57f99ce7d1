package app.editor.ui

import android.os.Bundle
import android.view.View
import com.bumptech.glide.c_2
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity

/**
 * Treats obj as EnhanceImageActivity; index is the clicked model button.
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
        // Tag 0 was Media3 PlayerControlView's track-selection row click (library internals R8 merged
        // here); the app only creates this listener for EnhanceImageActivity's model buttons.
        val enhanceImageActivity = obj as EnhanceImageActivity
        // Ignore clicks while there are no faces or an enhancement is running.
        if (enhanceImageActivity.viewModel.faceResultState.value.faces.isEmpty() ||
            enhanceImageActivity.viewModel.enhancingState.value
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
