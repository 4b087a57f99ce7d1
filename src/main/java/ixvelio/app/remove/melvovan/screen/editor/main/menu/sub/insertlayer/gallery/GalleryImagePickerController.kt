/*
 * Turns paged media items into picker grid models. Each loaded item becomes an image tile that
 * passes its uri to the host and logs an analytics event. Each unloaded slot becomes a loading
 * placeholder. Before the page models are handed on, one extra tile that opens the camera is
 * placed first.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import android.os.Bundle
import androidx.paging.PagingData
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.paging3.PagingDataEpoxyController
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.gallery.CameraEpoxyModel_
import app.gallery.EmptyImageEpoxyModel_
import app.gallery.ImageEpoxyModel_
import app.gallery.LoadingEpoxyModel_
import media.MediaItem

class GalleryImagePickerController(
    private val listener: PickerHost
) : PagingDataEpoxyController<MediaItem>() {

    override fun addModels(models: List<EpoxyModel<*>>) {
        val data = mutableListOf<EpoxyModel<*>>()

        // With no page models, a single empty tile spanning the full row of 3 columns is shown.
        // Otherwise the camera tile comes before the images.
        if (models.isEmpty()) {
            data.add(
                EmptyImageEpoxyModel_()
                    .id("EmptyImageEpoxyModel")
                    .spanSizeOverride { _, _, _ -> FULL_ROW_SPAN_COUNT }
                    .clickListener { _, _, _, _ ->
                        listener.openCamera()
                    })
        } else {
            data.add(
                CameraEpoxyModel_()
                    .id("CameraModelView")
                    .clickListener { _, _, _, _ ->
                        listener.openCamera()
                    })
        }
        data.addAll(models)

        // The extra tile is placed at index 0, which shifts every page model by one position.
        super.addModels(data.toList())
    }

    override fun buildItemModel(currentPosition: Int, item: MediaItem?): EpoxyModel<*> {

        return if (item != null) {
            ImageEpoxyModel_().also { image ->
                image.imageUri(item.uri)
                // The id comes from the uri, so the same image keeps the same id when pages
                // reload.
                image.id(item.uri.toString())
                image.clickListener { model, _, _, _ ->
                    val uri = model.imageUri()
                    listener.onImageSelected(uri, false)

                    val bundle = Bundle()
                    // The bundle is empty, so the event is logged without parameters.
                    Firebase.analytics.logEvent("IMAGE_PICKER_GALLERY", bundle)
                }
            }
        } else {
            // A null item is a paging placeholder for data not loaded yet. Each placeholder gets
            // an id from its position.
            LoadingEpoxyModel_()
                .id("LoadingEpoxyModel", currentPosition.toLong())
        }
    }

    override suspend fun submitData(pagingData: PagingData<MediaItem>) {
        super.submitData(pagingData)
    }

    companion object {
        /**
         * Span used by the empty tile to fill a whole row.
         */
        private const val FULL_ROW_SPAN_COUNT = 3
    }
}
