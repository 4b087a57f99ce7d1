/*
 * Turns paged media into an Epoxy grid and adds fixed rows on each build: optional sample videos,
 * the selected album's header, and an empty or camera cell ahead of the paged items. setAlbum only
 * stores the album, so the header shows it on the next model build. Every click is routed by
 * casting the listener to VideoPickerActivity, so that activity must be the host.
 */
package ixvelio.app.remove.screen.video.picker

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.paging.PagingData
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.paging3.PagingDataEpoxyController
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.enhance.RemoteConfigManager
import model.Album
import media.MediaItem
import ixvelio.app.remove.R
import app.tasks.BooleanUtils
import app.gallery.CameraEpoxyModel_
import app.gallery.EmptyImageEpoxyModel_
import app.gallery.HeaderEpoxyModel_
import app.gallery.LoadingEpoxyModel_
import app.gallery.SnapVideoEpoxyModel_

/**
 * Builds the video grid: an optional section of sample videos, the
 * header of the selected album, a camera or empty cell and the paged
 * media items.
 */
class VideoPickerController(
        private val service: String,
        private val context: Context,
        private val listener: PickerHost
    ) : PagingDataEpoxyController<MediaItem>() {

    companion object {
        /**
         * The span used by headers and the empty cell; it matches the three grid columns set in
         * VideoPickerActivity.
         */
        private const val FULL_ROW_SPAN_COUNT = 3
    }

    private var album: Album? = null
    /**
     * The number of paged models in the last build, not counting the extra rows above them.
     */
    var itemCount = 0
        private set


    fun setAlbum(album: Album?) {
        this.album = album
    }

    fun getAlbum(): Album? = album

    /**
     * A null item is a page still loading and gets a placeholder with a shared id. A real item
     * becomes a video cell keyed by its media id, and clicking it returns its Uri as a non-sample
     * pick.
     */
    override fun buildItemModel(currentPosition: Int, item: MediaItem?): EpoxyModel<*> {
        return if (item != null) {
            SnapVideoEpoxyModel_().apply {
                imageUri(item.uri)
                id(item.id)
                clickListener { model, _, _, _ ->
                    (listener as VideoPickerActivity).returnPickedImage(model.imageUri(), false)
                    Firebase.analytics.logEvent("VIDEO_PICKER_PICKER_GALLERY", Bundle())
                }
            }
        } else {
            LoadingEpoxyModel_().id("LoadingEpoxyModel")
        }
    }

    override fun addModels(models: List<EpoxyModel<*>>) {
        itemCount = models.size
        val modelList = mutableListOf<EpoxyModel<*>>()
        val badgeString = if (service == "enhance_video") {
            BooleanUtils.getSavedCount()
        } else {
            BooleanUtils.getSavedCount()
        }
        // Samples appear only while the saved count stays below the remote threshold, or below 3
        // when the config gives none. For example, 2 saves shows them and 3 hides them. They are
        // added only for the enhance_video service and only when the list is not empty.
        if (badgeString < (RemoteConfigManager.getFetchConfig().hideSuggestionImagesAfterSaved ?: 3)) {
            if (service == "enhance_video") {
                val samples = (RemoteConfigManager.getVideoEnhancerConfig().videoPickerSample ?: emptyList()).map { Uri.parse(it) }
                if (samples.isNotEmpty()) {
                    modelList += HeaderEpoxyModel_()
                        .id("SUGGESTION_IMAGE_ID")
                        .title(context.getString(R.string.video_picker_section_suggested))
                        .suffixImageRes(R.drawable.ic_star_24dp)
                        .imageCount("")
                        .spanSizeOverride { t, v, i ->
                            FULL_ROW_SPAN_COUNT
                        }
                    // Each sample's id combines a fixed prefix with its Uri, and its click logs
                    // the sample's index as the position.
                    samples.forEachIndexed { i, imgUri ->
                        modelList += SnapVideoEpoxyModel_()
                            .id("SnapImageModelView", imgUri.toString())
                            .imageUri(imgUri)
                            .clickListener { model, _, _, _ ->
                                (listener as VideoPickerActivity).returnPickedImage(model.imageUri(), true)
                                Firebase.analytics.logEvent(
                                    "VIDEO_PICKER_PICKER_SUGGESTED_IMAGE",
                                    bundleOf("position" to i.toString())
                                )
                            }
                    }
                }
            }
        }
        // The header uses the album's name and count, or the all-videos title with an empty count
        // when no album is set.
        val currentFolderName = album?.name ?: context.getString(R.string.video_picker_section_all)
        modelList += HeaderEpoxyModel_()
                .id("SELECTED_ALBUM_IMAGE_ID")
                .title(currentFolderName)
                .suffixImageRes(-1)
                .imageCount(album?.count?.toString() ?: "")
                .spanSizeOverride { t, v, i ->
                    FULL_ROW_SPAN_COUNT
                }
        // An empty page set gets a full-row empty cell that opens the camera. Otherwise
        // enhance_video gets a one-cell camera entry ahead of the videos.
        if (models.isEmpty()) {
            modelList += EmptyImageEpoxyModel_()
                .id("EmptyImageEpoxyModel")
                .spanSizeOverride { t, v, i ->
                    FULL_ROW_SPAN_COUNT
                }
                .clickListener { _, _, _, _ ->
                    (listener as VideoPickerActivity).launchCamera()
                }
        } else if (service == "enhance_video") {
            modelList += CameraEpoxyModel_()
                .id("CameraModelView")
                .clickListener { _, _, _, _ ->
                    (listener as VideoPickerActivity).launchCamera()
                }
        }
        // Paged models go last, so their adapter positions are shifted by the rows added above
        // them.
        modelList.addAll(models)
        super.addModels(modelList.toList())
    }

    override suspend fun submitData(pagingData: PagingData<MediaItem>) {
        super.submitData(pagingData)
    }

}
