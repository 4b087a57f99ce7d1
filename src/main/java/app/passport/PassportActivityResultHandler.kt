/*
 * Routes results from activities launched by the home screen back into it, and `kind` tells which
 * launch a result belongs to. With kind 0, an OK result carrying a "data" extra opens the editor
 * preview with the activity's current template, and result code 2 reopens the image picker through
 * the activity's gallery launcher. Any other kind hands the returned URI to the activity's
 * background removal.
 */
package app.passport

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import ixvelio.app.remove.norvitra.screen.editor.preview.NorviTraEditorPreviewActivity
import ixvelio.app.remove.norvitra.screen.home.NorviTraHomeComposeActivity
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemovedImageData
import ixvelio.app.remove.screen.picker.ImagePickerActivity

class PassportActivityResultHandler(
    val activity: NorviTraHomeComposeActivity,
    val kind: Int,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val act = this.activity
        when (this.kind) {
            0 -> {
                when (result.resultCode) {
                    -1 -> {
                        result.data?.let { intent ->
                            val removed = intent.getParcelableExtra<NorviTraRemovedImageData>("data")
                            if (removed != null) {
                                // If the activity has no template set, the removed image is
                                // dropped and no screen opens.
                                act.template?.let { tmpl ->
                                    val tmplIntent = Intent(act, NorviTraEditorPreviewActivity::class.java)
                                        .putExtra("KEY_TEMPLATE", tmpl)
                                        .putExtra("KEY_REMOVE_DATA", removed)
                                    act.startActivity(tmplIntent)
                                }
                            }
                        }
                    }
                    // Result code 2 sends the user back to the image picker.
                    2 -> {
                        val picker = Intent(act, ImagePickerActivity::class.java)
                            .apply {
                                putExtra("FEATURE", "passport_maker")
                                putExtra("SHOULD_SEND_RESULT", true)
                            }
                        act.galleryLauncher.launch(picker)
                    }
                }
            }
            else -> {
                // A null intent, or one without a data URI, is ignored.
                result.data?.data?.let { act.launchRemoveBackground(it) }
            }
        }
    }
}
