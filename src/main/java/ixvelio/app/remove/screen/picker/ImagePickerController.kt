/*
 * Builds the Epoxy model list for a paged gallery grid of MediaItem entries. Paging hands in the
 * item models, and addModels wraps them with an optional suggested-images section, an album header
 * and either an empty-state cell or a camera cell. buildItemModel turns each loaded item into an
 * image cell and each unloaded placeholder into a loading cell. Cell clicks go to
 * ImagePickerListener: image cells report their Uri with a flag marking suggested images and log
 * an analytics event, while the empty and camera cells call onCameraClick.
 */
package ixvelio.app.remove.screen.picker

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.paging.PagingData
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.paging3.PagingDataEpoxyController
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.mbridge.msdk.foundation.same.net.dns.constants.DnsConstants
import app.remove.util.DemoImages
import model.Album
import media.MediaItem
import app.gallery.CameraEpoxyModel_
import app.gallery.EmptyImageEpoxyModel_
import app.gallery.HeaderEpoxyModel_
import app.gallery.ImageEpoxyModel_
import app.gallery.LoadingEpoxyModel_
import app.enhance.RemoteConfigManager
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import utils.getIntPreference

/**
 * type picks both the saved-count preference and the demo image set, and the value "enhance_image"
 * also removes the camera cell.
 */
class ImagePickerController(
    private val type: String,
    private val context: Context,
    private val listener: ImagePickerListener
) : PagingDataEpoxyController<MediaItem>() {
    var album: Album? = null
    /**
     * Counts only the paged item models from the latest addModels call, before headers and extra
     * cells are added.
     */
    var itemCount: Int = 0
        private set

    override fun addModels(models: List<EpoxyModel<*>>) {
        itemCount = models.size
        val modelList = mutableListOf<EpoxyModel<*>>()
        // remove_text, remove_wire and remove_object share one count, and any type not listed,
        // including an empty string, falls back to the restyle key.
        val savedImageCount = when (type) {
            "ai_skin" -> getIntPreference(IxveLioApplication.appContext, "SAVED_AI_SKIN_IMAGE_COUNT")
            "enhance_image" -> getIntPreference(IxveLioApplication.appContext, DnsConstants.savedEnhanceImageCount)
            "remove_text", "remove_wire", "remove_object" ->
                getIntPreference(IxveLioApplication.appContext, "SAVED_REMOVE_IMAGE_COUNT")

            "anime" -> getIntPreference(IxveLioApplication.appContext, "SAVED_ANIME_IMAGE_COUNT")
            "remove_background" -> getIntPreference(IxveLioApplication.appContext, "SAVED_REMOVE_BG_IMAGE_COUNT")
            "restoration" -> getIntPreference(IxveLioApplication.appContext, "SAVED_RESTORATION_IMAGE_COUNT")
            "hair_ai" -> getIntPreference(IxveLioApplication.appContext, "SAVED_AI_HAIR_IMAGE_COUNT")
            "sky_wizard" -> getIntPreference(IxveLioApplication.appContext, "SAVED_SKY_WIZARD_IMAGE_COUNT")
            else -> getIntPreference(IxveLioApplication.appContext, "SAVED_RESTYLE_IMAGE_COUNT")
        }
        // The threshold falls back to 3 when remote config has no value: with 2 saved images the
        // suggestions show, and from 3 on they are hidden.
        val hideSuggestionImagesAfterSaved =
            RemoteConfigManager.getFetchConfig().hideSuggestionImagesAfterSaved ?: 3
        if (savedImageCount < hideSuggestionImagesAfterSaved) {
            val imageIds = DemoImages.getDemoImageIds(type)
            // With no demo ids for this type, the suggestion header is left out as well.
            if (imageIds.isNotEmpty()) {
                HeaderEpoxyModel_()
                    .id("SUGGESTION_IMAGE_ID")
                    .title(context.getString(R.string.image_picker_section_suggested_images))
                    .suffixImageRes(R.drawable.ic_star_24dp)
                    .imageCount("")
                    .spanSizeOverride { _, _, _ -> FULL_ROW_SPAN_COUNT }
                    .run {
                        modelList.add(this)
                    }
                // Each id becomes an android.resource Uri under this package's authority, with the
                // id as its path.
                val imageUris = imageIds.map {
                    Uri.Builder()
                        .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                        .authority("ixvelio.app.remove")
                        .appendEncodedPath("$it")
                        .build()
                }
                // The id joins a fixed key with the Uri string, so each suggested cell keeps its
                // own stable id across rebuilds.
                imageUris.forEachIndexed { index, imageUri ->
                    ImageEpoxyModel_()
                        .id("SnapImageModelView", imageUri.toString())
                        .imageUri(imageUri)
                        .clickListener { model, _, _, _ ->
                            listener.onImageSelected(model.imageUri(), true)
                            val parameters = Bundle()
                            // index is zero-based and is logged as a string.
                            parameters.putAll(bundleOf("position" to "$index"))
                            Firebase.analytics.logEvent("IMAGE_PICKER_SUGGESTED_IMAGE", parameters)
                        }
                        .run {
                            modelList.add(this)
                        }
                }
            }
        }
        // With no album selected, the title falls back to the all-photos string and the count text
        // is empty.
        HeaderEpoxyModel_()
            .id("SELECTED_ALBUM_IMAGE_ID")
            .title(album?.name ?: context.getString(R.string.image_picker_section_all_photos))
            .suffixImageRes(-1)
            .imageCount(album?.count?.toString() ?: "")
            .spanSizeOverride { _, _, _ -> FULL_ROW_SPAN_COUNT }
            .run {
                modelList.add(this)
            }
        // An empty page shows a full-row cell that opens the camera; otherwise a separate camera
        // cell is added, except for "enhance_image", which then gets neither.
        if (models.isEmpty()) {
            EmptyImageEpoxyModel_()
                .id("EmptyImageEpoxyModel")
                .spanSizeOverride { _, _, _ -> FULL_ROW_SPAN_COUNT }
                .clickListener { _, _, _, _ ->
                    listener.onCameraClick()
                }
                .run {
                    modelList.add(this)
                }
        } else if (type != "enhance_image") {
            CameraEpoxyModel_()
                .id("CameraModelView")
                .clickListener { _, _, _, _ ->
                    listener.onCameraClick()
                }
                .run {
                    modelList.add(this)
                }
        }
        // Final grid order: suggestion header, suggestions, album header, empty or camera cell,
        // then the gallery items.
        modelList.addAll(models)
        super.addModels(modelList.toList())
    }

    /**
     * A null item is a placeholder position that has not loaded yet, and it gets a loading cell.
     */
    override fun buildItemModel(currentPosition: Int, item: MediaItem?): EpoxyModel<*> {
        return if (item != null) {
            // The cell id comes from the media item id, so a cell keeps its id across page
            // reloads.
            ImageEpoxyModel_()
                .imageUri(item.uri)
                .id(item.id)
                .clickListener { model, _, _, _ ->
                    listener.onImageSelected(model.imageUri(), false)
                    val parameters = Bundle()
                    // No parameters are attached; this event logs the gallery click only.
                    Firebase.analytics.logEvent("IMAGE_PICKER_GALLERY", parameters)
                }
        } else {
            LoadingEpoxyModel_()
                .id("LoadingEpoxyModel")
        }
    }

    /**
     * Only forwards to the base class.
     */
    override suspend fun submitData(pagingData: PagingData<MediaItem>) {
        super.submitData(pagingData)
    }

    companion object {
        /**
         * Matches the 3-column GridLayoutManager set up in the activity, so headers and the empty
         * cell take a whole row.
         */
        private const val FULL_ROW_SPAN_COUNT = 3
    }
}
