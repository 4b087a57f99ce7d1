package app.removebg.editor

import android.view.View
import app.editor.BaseActivity
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

/** Dismisses the host activity's loading dialog and hides the block overlay. */
internal class HideBlockViewJob(private val fragment: RemoveBackgroundMainEditorFragment) {
    /**
     * Dialog dismissal is skipped for non-BaseActivity hosts. A null binding throws.
     */
    suspend operator fun invoke() { (fragment.activity as? BaseActivity)?.dismissLoading(); fragment.binding!!.blockView.visibility = View.GONE }
}
