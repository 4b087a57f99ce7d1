/*
 * Creates one of the video picker activity's collaborators, chosen by kind when invoked: an album
 * picker controller, a video picker controller, media permissions, an inflated binding or the view
 * model.
 */
package ixvelio.app.remove.screen.video.picker

import app.holder.ImagePickerBinding
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.resolveViewModel

class ControllerFactory(
    val activity: VideoPickerActivity,
    val kind: Int
) : () -> Any {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any = when (kind) {
        0 -> {
            val controller = AlbumPickerController()
            // The activity receives the album picker's callbacks as its listener.
            controller.listener = activity
            controller
        }
        1 -> {
            // A missing service extra becomes an empty string rather than null.
            val service = activity.intent.getStringExtra("service") ?: ""
            VideoPickerController(service, activity.applicationContext, activity)
        }
        2 -> MediaPermissions(activity)
        3 -> ImagePickerBinding.inflate(activity.layoutInflater)
        else -> {
            val viewModelStore = activity.viewModelStore
            val creationExtras = activity.defaultViewModelCreationExtras
            val scope = activity.getKoinScope()
            // Resolves the view model from the activity's dependency scope
            resolveViewModel(VideoPickerViewModel::class, viewModelStore, extras = creationExtras, scope = scope)
        }
    }
}
