package ixvelio.app.remove.screen.video.picker

import app.holder.ImagePickerBinding
import fj.m_2
import xb.c_2

class ControllerFactory(
    val activity: VideoPickerActivity,
    val kind: Int
) : () -> Any {
    /**
     * Kinds 0 to 3 each build a different object; every other kind falls through to the view model
     * lookup.
     */
    override fun invoke(): Any = when (kind) {
        0 -> {
            val controller = AlbumPickerController()
            // The activity receives this controller's callbacks.
            controller.setListener(activity)
            controller
        }
        1 -> {
            // A missing "service" extra is passed on as an empty string, never null.
            val service = activity.intent.getStringExtra("service") ?: ""
            VideoPickerController(service, activity.applicationContext, activity)
        }
        2 -> PermissionHelper(activity)
        3 -> ImagePickerBinding.inflate(activity.layoutInflater)
        else -> {
            val viewModelStore = activity.viewModelStore
            val creationExtras = activity.defaultViewModelCreationExtras
            val scope = c_2.m(activity)
            // Resolves the view model from the activity's dependency scope
            m_2.t(VideoPickerViewModel::class, viewModelStore, creationExtras, scope)
        }
    }
}
