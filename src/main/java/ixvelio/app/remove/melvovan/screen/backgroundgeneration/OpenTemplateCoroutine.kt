/*
 * Enhances a template's background image and opens the layer editor with a copy of the template
 * that points to the enhanced image.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity

suspend fun openTemplate(activity: BackgroundGenerationActivity, item: Template) {
    activity.viewModel.setLoading(false)
    // Throws if the template has no background image or the image has no path.
    val newPath = activity.viewModel.enhanceImageToUri(item.background!!.image!!.path!!)
    activity.viewModel.finishLoading()
    // A null URI from enhancement ends here without opening the editor; loading has already been
    // finished either way.
    newPath ?: return
    item.copy(background = item.background!!.copy(image = item.background!!.image!!.copy(path = newPath.toString())))
        .apply {
            activity.startActivity(
                LayerEditorActivity.newIntent(
                    activity,
                    this,
                    false,
                    false
                )
            )
        }
}
