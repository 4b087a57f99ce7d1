/*
 * Reads the AspectRatio under "data" from a fragment result and applies it to the resize screen.
 * It then builds a template of that width and height and looks for one with the same id among the
 * controller's items. If none matches, it inserts the new template, and either way selects it.
 * Last, it saves the size with the current time as JSON in the app's preferences under
 * "RESIZE_CUSTOM_SIZE".
 */
package callbacks

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import android.util.Log
import androidx.core.content.edit
import app.enhance.LocalStore
import com.google.gson.Gson
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.melvovan.data.MelvoVanResizeCustomSize
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeActivity

/**
 * Takes the custom size chosen in CustomSizeDialogFragment back to the resize screen: applies it,
 * lists and selects its template, and stores it as the last custom size.
 */
class ResizeCustomSizeResultListener(val activity: ResizeActivity) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // When the bundle has no "data" parcelable, the screen is left unchanged.
        val aspectRatio = bundle.getParcelable<AspectRatio>("data")
        if (aspectRatio != null) {
            activity.applyAspectRatio(aspectRatio)
            val width = aspectRatio.width
            val height = aspectRatio.height
            val template = ResizeActivity.createTemplate(width, height)
            var containsTemplate = false
            // Matching is by id only, so a size that is already listed is not added again.
            for (t in activity.resizeController.items as Iterable<*>) {
                if ((t as Template).id == template.id) {
                    containsTemplate = true
                    break
                }
            }
            // A custom size not yet listed is shown right after the first entry.
            if (!containsTemplate) {
                val resizeController = activity.resizeController
                // add(1, ...) needs the list to hold at least one item already.
                val newList = ArrayList(activity.resizeController.items)
                newList.add(1, template)
                resizeController.items = newList
            }
            activity.resizeController.selectedTemplate = template
            val currentTime = System.currentTimeMillis()
            val resizeCustomSize = MelvoVanResizeCustomSize(width, height, currentTime)
            val appContext = IxveLioApplication.appContext()
            // A failure to serialize or store is only logged; the size stays applied and selected.
            try {
                val json = Gson().toJson(resizeCustomSize)
                LocalStore(appContext).preferences.edit { putString("RESIZE_CUSTOM_SIZE", json) }
            } catch (e: Exception) {
                Log.e("ResizeCustomSize", "Cannot store the custom size", e)
            }
        }
    }
}
