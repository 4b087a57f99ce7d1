package navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import ixvelio.app.remove.screen.home.HomeComposeActivity

/** Goes back to Home from a result or editor screen. */
object HomeNavigator {

    /** Bits of the decompiled callers' defaults mask: set means the argument was left out. */
    private const val DEFAULT_CLEAR_TASK = 2
    private const val DEFAULT_TOOL = 4
    private const val DEFAULT_IMAGE_URI = 8

    /**
     * Brings Home to the front (one Home on the back stack; [clearTask] also drops every other
     * screen). With [tool], Home opens that service ("open_service"); with only [imageUri], Home
     * opens that image in the editor, as it does for a shared image.
     */
    @JvmStatic
    @JvmOverloads
    fun openHome(activity: Activity, clearTask: Boolean = false, tool: String? = null, imageUri: Uri? = null) {
        val intent = Intent(activity, HomeComposeActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        if (clearTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        if (tool != null) {
            intent.putExtra("open_service", tool)
        } else if (imageUri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, imageUri)
        }
        activity.startActivity(intent)
    }

    /** The same, for callers that pass the mask of left-out arguments. */
    @JvmStatic
    fun openHome(activity: Activity, clearTask: Boolean, tool: String?, imageUri: Uri?, defaultsMask: Int) =
        openHome(
            activity,
            if (defaultsMask and DEFAULT_CLEAR_TASK != 0) false else clearTask,
            if (defaultsMask and DEFAULT_TOOL != 0) null else tool,
            if (defaultsMask and DEFAULT_IMAGE_URI != 0) null else imageUri
        )
}
