/*
 * Lazily produces one of two crop-screen objects, with kind choosing which. Kind 0 inflates the
 * activity_crop layout and wraps its root and five named children in an ActivityCropBinding. Any
 * other kind returns the activity's CropViewModel through Koin. The result is typed Any, so the
 * caller has to cast it to the type that matches its kind.
 */
package ixvelio.app.remove.screen.crop

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.holder.ActivityCropBinding
import com.canhub.cropper.CropImageView
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.EditorBottomBar
import ixvelio.app.remove.customview.EditorTopAppBar
import org.koin.androidx.viewmodel.ext.android.getViewModel

internal class CropLazy(
    @JvmField val activity: CropActivity,
    @JvmField val kind: Int,
    ) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val book = activity.layoutInflater
                // No parent is given, so the root gets no layout params from a container, and each
                // kind 0 call inflates a fresh layout.
                val barBookholder = book.inflate(R.layout.activity_crop, null as? ViewGroup?, false)
                // Each child lookup throws NullPointerException naming the resource when it comes
                // back null. It throws a ClassCastException when the view has a different type.
                val faceBook: EditorBottomBar =
                    com.bumptech.glide.d_2.o(R.id.bottom_bar, barBookholder) as EditorBottomBar? ?: throw NullPointerException(
                        "Missing required view with ID: ${barBookholder.resources.getResourceName(R.id.bottom_bar)}"
                    )
                val bookShelf: CropImageView =
                    com.bumptech.glide.d_2.o(R.id.crop_image_view, barBookholder) as CropImageView? ?: throw NullPointerException(
                        "Missing required view with ID: ${barBookholder.resources.getResourceName(R.id.crop_image_view)}"
                    )
                val cropMenuView: CropMenuView =
                    com.bumptech.glide.d_2.o(R.id.menu_crop, barBookholder) as CropMenuView? ?: throw NullPointerException(
                        "Missing required view with ID: ${barBookholder.resources.getResourceName(R.id.menu_crop)}"
                    )
                val adController: FrameLayout =
                    com.bumptech.glide.d_2.o(R.id.menu_layout, barBookholder) as FrameLayout? ?: throw NullPointerException(
                        "Missing required view with ID: ${barBookholder.resources.getResourceName(R.id.menu_layout)}"
                    )
                val canonicalName: EditorTopAppBar =
                    com.bumptech.glide.d_2.o(R.id.topAppBar, barBookholder) as EditorTopAppBar? ?: throw NullPointerException(
                        "Missing required view with ID: ${barBookholder.resources.getResourceName(R.id.topAppBar)}"
                    )
                // The arguments follow the binding's constructor order: root, bottom bar, crop
                // image view, crop menu, menu layout, top app bar.
                ActivityCropBinding(
                    barBookholder as ConstraintLayout,
                    faceBook,
                    bookShelf,
                    cropMenuView,
                    adController,
                    canonicalName,
                )

            }

            else -> {
                // Koin keeps the view model in the activity's ViewModelStore, so repeated calls
                // share one instance.
                activity.getViewModel<CropViewModel>()

            }
        }
    }
}
