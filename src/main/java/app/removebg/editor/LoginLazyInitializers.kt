package app.removebg.editor

import android.view.View
import app.editor.BaseActivity
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

/**
 * Blocks the editor while a step runs: shows the block overlay and the host activity's loading
 * dialog, titled with the string resource [messageRes] (untitled when null).
 */
internal class LoginLazyInitializers(private val messageRes: Int?, private val fragment: RemoveBackgroundMainEditorFragment) {
    suspend operator fun invoke() {
        fragment.binding!!.blockView.visibility = View.VISIBLE
        val title = messageRes?.let { fragment.getString(it) } ?: ""
        (fragment.activity as? BaseActivity)?.showLoadingDialog(title)
    }
}
