/*
 * Shows a loading dialog for 200 ms, then opens the background-removal screen through the
 * activity's result launcher, with the image being edited as the intent data.
 */
package app.editor3

import android.content.Intent
import app.editor.BaseActivity
import kotlinx.coroutines.delay
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.melvovan.screen.removebg.DetectAndRemoveBackgroundActivity

suspend fun openRemoveBackground(activity: MainEditorActivity) {
	BaseActivity.showEmptyLoading(activity)
	// This is read before the wait, so a change made during the delay is not used.
	val curUri = activity.viewModel.editorState.value.editingUri
	delay(200L)
	activity.dismissLoadingDialog()
	val intent = Intent(activity, DetectAndRemoveBackgroundActivity::class.java).putExtra("FROM_EDITOR", false)
	intent.data = curUri
	activity.resultLauncher.launch(intent)
}
