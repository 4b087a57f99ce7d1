/*
 * Shows an Epoxy list of thumbnails: one entry for the whole original image, followed by one entry
 * for each detected face in additionalFaces. The current choice lives in selectedFaceId, and
 * IMAGE_ID stands for the whole image. Each click handler updates that field and calls
 * requestModelBuild, so buildModels runs again and redraws the highlight. When listener is an
 * EnhanceImageActivity, a click also sets resetZoom on its snap pad and sends ResetZoomEvent or
 * FaceSelectedEvent to its view model. Clicks are logged to Firebase Analytics.
 */
package ixvelio.app.remove.screen.enhance

import android.content.Context
import android.os.Bundle
import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import enhance.EnhanceListener
import enhance.FaceItem
import enhance.FaceSelectedEvent
import enhance.ResetZoomEvent
import faces.AdditionalFaceEpoxyModel_
import faces.FaceEpoxyHolder
import java.util.UUID
import ixvelio.app.remove.R
import viewutil.fireTaskWithTimeout

class FacesController(private val context: Context) : EpoxyController() {
  var selectedModel = 0

  var originalImage: String? = null
    set(value) {
      field = value
      // A new image gets a new imageId, so Epoxy treats its entry as a new model instead of a
      // change to the old one.
      imageId = UUID.randomUUID().toString()
    }

  var selectable = true

  var listener: EnhanceListener? = null

  var additionalFaces: List<FaceItem> = emptyList()
  var imageId: String = UUID.randomUUID().toString()

  /**
   * Null means nothing is selected, as after clear(). The list starts with the whole image
   * selected.
   */
  var selectedFaceId: Int? = IMAGE_ID

  override fun buildModels() {
    originalImage?.let {
      AdditionalFaceEpoxyModel_()
        .id("AdditionalFaceEpoxyModel", imageId)
        .thumbnailUrl(null)
        .faceId(IMAGE_ID)
        .imageUrl(it)
        .subtitle(context.getString(R.string.editor_enhance_subtitle_image))
        .isSelected(selectedFaceId != null && IMAGE_ID == selectedFaceId)
        .isSelectable(true)
        .clickListener(::onResetClick)
        .addTo(this)
    }

    // Face entries use item.id as both their Epoxy id and their faceId, so face ids must be unique
    // within the list.
    additionalFaces.forEach { item ->
      AdditionalFaceEpoxyModel_()
        .id("AdditionalFaceEpoxyModel", item.id.toString())
        .faceId(item.id)
        .thumbnailUrl(item.imageUrl)
        .imageUrl(null)
        .subtitle(context.getString(R.string.editor_enhance_subtitle_face, item.id + 1))
        .isSelected(selectedFaceId != null && item.id == selectedFaceId)
        .isSelectable(item.selectable)
        .clickListener(::onFaceClick)
        .addTo(this)
    }
  }

  private fun onResetClick(
    model: AdditionalFaceEpoxyModel_,
    view: FaceEpoxyHolder,
    v: View,
    position: Int
  ) {
    // Clicking the image entry while it is already selected does nothing, and nothing happens
    // while selectable is false.
    if (selectedFaceId == null || selectedFaceId != IMAGE_ID) {
      if (selectable) {
        selectedFaceId = IMAGE_ID
        (listener as EnhanceImageActivity?)?.let {
          it.binding.vSnapPad.resetZoom = true
          it.viewModel.viewAction(ResetZoomEvent)
        }
        requestModelBuild()
        Firebase.analytics.logEvent("EDITOR_ENHANCE_CLICK_IMAGE", Bundle())
      }
    }
  }

  private fun onFaceClick(
    model: AdditionalFaceEpoxyModel_,
    view: FaceEpoxyHolder,
    v: View,
    position: Int
  ) {
    // When selectable is false, every face click is ignored, including the more-faces message for
    // non-selectable faces.
    if (!selectable) return

    if (model.isSelectable) {
      // Clicking the face that is already selected does nothing.
      if (selectedFaceId != null && selectedFaceId == model.faceId) return

      selectedFaceId = model.faceId
      // The view model is only told about a face that is still in the current additionalFaces.
      if (additionalFaces.find { it.id == model.faceId } != null) {
        (listener as EnhanceImageActivity?)?.let {
          it.binding.vSnapPad.resetZoom = true
          it.viewModel.viewAction(FaceSelectedEvent(model.faceId))
        }
      }
      requestModelBuild()

      val bundle = Bundle()
      bundle.putAll(
        com.bumptech.glide.c_2.d(
          "face_id" to model.faceId,
          "model" to selectedModel,
        )
      )
      Firebase.analytics.logEvent("EDITOR_ENHANCE_CLICK_FACE", bundle)
    } else {
      (listener as EnhanceImageActivity?)?.let {
        // A face that cannot be selected shows the more-faces message instead. fireTaskWithTimeout
        // gets 5000 ms and a task that hides the message again.
        it.binding.tvMoreFaceDetected.visibility = View.VISIBLE
        it.binding.tvMoreFaceDetected.fireTaskWithTimeout(5000L) {
          it.binding.tvMoreFaceDetected.visibility = View.GONE
        }
      }

      val bundle = Bundle()
      bundle.putAll(
        com.bumptech.glide.c_2.d(
          "face_id" to model.faceId,
          "model" to selectedModel,
        )
      )
      Firebase.analytics.logEvent("EDITOR_ENHANCE_CLICK_FACE", bundle)
    }
  }

  fun clear() {
    // originalImage is kept, so the image entry stays in the list but is no longer highlighted.
    additionalFaces = emptyList()
    selectedFaceId = null
    requestModelBuild()
  }

  companion object {
    /**
     * This id must not match any face id, because both kinds of entry are compared against
     * selectedFaceId.
     */
    private const val IMAGE_ID = -1000
  }
}
