/*
 * Handles results of activities the picker launched, with kind choosing the flow. Kind 0 takes a
 * background-removed cut-out and either opens the cut-out home or adds it to the intent's template
 * and opens the layer editor. Kind 1 passes a finished background removal to the main editor. Any
 * other kind turns a camera capture into an asset handled like a tapped one. Kinds other than 0
 * stop silently unless the result is RESULT_OK; kind 0 only checks for data.
 */
package app.picker.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.os.bundleOf
import analytics.Analytics
import mediapicker.library.AssetType
import mediapicker.library.SnapAsset as MediaAsset
import app.remove.home.HomeTemplateFragment
import app.remove.util.createContainerIntent
import app.remove.util.toConcept
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.screen.picker.ui.AssetPickerActivity
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.home.MelvoVanRemoveBackgroundItem
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData

class AssetPickerResultCallback(
    val activity: AssetPickerActivity,
    val kind: Int,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                val activityResult = result as ActivityResult
                val data = activityResult.data?.getParcelableExtra<RemovedImageData>("data")
                val template = activity.intent.getParcelableExtra<Template>("template")
                // Without a cut-out the flow ends here and no layer editor is opened.
                if (data == null) {
                    return
                }
                // Without a template the cut-out goes to the cut-out home, which offers templates
                // for it.
                if (template == null) {
                    // The rectangle is flattened in left, top, right, bottom order, so a box of
                    // (10, 20, 110, 220) becomes [10, 20, 110, 220].
                    val box = data.objectBox.let { listOf(it.left, it.top, it.right, it.bottom) }
                    val item = MelvoVanRemoveBackgroundItem(data.removedUri, data.originUri, box, data.label)
                    activity.startActivity(createContainerIntent(activity, HomeTemplateFragment::class.java, bundleOf("item" to item)))
                    return
                }
                // The template keeps its other fields; the returned cut-out is added to its layers
                // (concepts), sized for the template.
                val updatedTemplate = template.copy(concepts = template.concepts + data.toConcept(template.aspectRatio))
                val intent = Intent(activity, LayerEditorActivity::class.java)
                    .putExtra("ARG_TEMPLATE", updatedTemplate)
                    .putExtra("ARG_BACKGROUND_SELECTED", false)
                    .putExtra("ARG_BACKGROUND_STOCK_OPEN", false)
                // The layer editor is started through the gallery launcher, so its result returns
                // to whatever callback that launcher was registered with.
                activity.galleryLauncher.launch(intent)
            }

            1 -> {
                val activityResult = result as ActivityResult
                if (activityResult.resultCode != Activity.RESULT_OK) {
                    return
                }

                val uri =
                    activity.pickedUri ?: return
                val resultUri = activityResult.data?.getParcelableExtra<Uri>("uri")
                    ?: return
                val isSample = activity.isSampleImage
                val intent = Intent(activity, MainEditorActivity::class.java)
                    .also { nextIntent ->
                        nextIntent.putExtra("uri", uri)
                        // The service is fixed to remove_background, the flow this result belongs
                        // to.
                        nextIntent.putExtra("service", "remove_background")
                        nextIntent.putExtra("ARG_IS_SAMPLE_IMAGE", isSample)
                        nextIntent.putExtra("result_uri", resultUri)
                    }
                activity.startActivity(intent)
            }

            else -> {
                val activityResult = result as ActivityResult
                if (activityResult.resultCode != Activity.RESULT_OK) {
                    return
                }

                // A null camera file or URI ends the flow without opening anything.
                val cameraFile = activity.viewModel.cameraFile ?: return
                val uri = Uri.fromFile(cameraFile) ?: return
                // The current time in milliseconds serves as the asset's id, and the date-taken
                // slot, which paged gallery assets fill from MediaStore, stays null.
                val asset = MediaAsset(
                    System.currentTimeMillis(),
                    uri,
                    null,
                    null,
                    null,
                    AssetType.PHOTO,
                    false,
                )
                // Going through onAssetClicked gives the camera photo the same handling as a
                // gallery tap, but it is logged as a camera pick.
                activity.onAssetClicked(asset)
                Analytics.instance().logEvent(
                    "IMAGE_PICKER_CAMERA",
                    Bundle(),
                )
            }
        }
    }
}
