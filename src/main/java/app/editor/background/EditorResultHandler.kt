/*
 * Handles results coming back to the layer editor, both from launched activities and from
 * fragments, with the constructor's kind picking which branch an instance runs. Activity results
 * either run the callback saved before a premium dialog, fill or add an image layer from
 * background-removal data, or apply and record a canvas resize. Fragment results first restore the
 * default menu and then act on the parcelable stored under "data". Premium-only shapes for
 * non-premium users are parked in pendingCallback, which the kind 2 activity result runs only on
 * RESULT_OK.
 */
package app.editor.background

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.net.toUri
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import app.editor.util.createConceptMenuItem
import app.tasks.BooleanUtils
import app.remove.util.toConcept
import history.ResizeHistoryItem
import kotlinx.coroutines.launch
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeActivity
import ixvelio.app.remove.melvovan.screen.removebg.DetectAndRemoveBackgroundActivity
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData

// kind selects which launcher or fragment result this instance serves
internal class EditorResultHandler(
    private val activity: LayerEditorActivity,
    private val kind: Int
) : FragmentResultListener,
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        activity.apply {
            when (kind) {
                2 -> {
                    // The callback runs only on RESULT_OK, but it is cleared on any result, so a
                    // cancelled flow cannot fire it on a later result.
                    if (result.resultCode == Activity.RESULT_OK) {
                        pendingCallback?.invoke()
                    }
                    pendingCallback = null
                }

                3 -> {
                    // A missing intent or a missing "data" extra skips this branch with no change
                    // at all.
                    result.data?.getParcelableExtra<RemovedImageData>("data")?.let { data ->
                        val slotId = selectedImagePlaceholderId
                        // With a placeholder selected, its image is replaced in place. With none,
                        // the removed-background image is added as a new layer with history and a
                        // toast.
                        if (slotId != null) {
                            // If the id no longer matches an image layer, nothing happens, even
                            // though a placeholder id was set.
                            val layer = findLayerById(slotId) as? EditorMenuImageItem

                            if (layer != null) {
                                val concept = data.toConcept(aspectRatio)
                                val updatedLayer =
                                    createConceptMenuItem(concept, aspectRatio, layer.layerId)
                                if (updatedLayer != null) {
                                    // Only imageWidth, imageHeight and aspectWidth come from the
                                    // rebuilt item. Every other transform field keeps the
                                    // placeholder's value, so the new image stays in the slot's
                                    // place.
                                    val newTransformInfo = layer.transformInfo.copy(
                                        imageWidth = updatedLayer.transformInfo.imageWidth,
                                        imageHeight = updatedLayer.transformInfo.imageHeight,
                                        aspectWidth = updatedLayer.transformInfo.aspectWidth
                                    )
                                    // The copy drops effects and mask, clears the flip, and makes
                                    // the layer visible and unlocked, so nothing applied to the
                                    // old image carries over.
                                    val finalUpdatedLayer = layer.copy(
                                        uri = updatedLayer.uri,
                                        title = updatedLayer.title,
                                        transformInfo = newTransformInfo,
                                        isVisible = true,
                                        isLocked = false,
                                        effectInfo = null,
                                        mask = null,
                                        isFlipped = false
                                    )
                                    refreshLayerItem(layer, finalUpdatedLayer, addToHistory = true)
                                }
                            }
                        } else {
                            val sourceItem = createLayerFromConcept(data.toConcept(aspectRatio))
                            if (sourceItem != null) {
                                addLayerItem(
                                    sourceItem,
                                    addToHistory = true,
                                    showToast = true
                                )
                            }
                        }
                    }
                }

                else -> {
                    // Any kind other than 2 or 3 reads a resize result here. The result is applied
                    // first and then pushed as a ResizeHistoryItem. Nothing happens when the extra
                    // is missing.
                    result.data?.getParcelableExtra<ResizeActivity.ResizeResult>("data")?.let { resizeResult ->
                        applyResizeResult(resizeResult)
                        pushHistory(ResizeHistoryItem(resizeResult))
                    }
                }
            }
        }
    }


    override fun onFragmentResult(
        requestKey: String,
        bundle: Bundle
    ) {
        activity.apply {
            when (kind) {
                0 -> {
                    // The default menu is shown before the payload is checked, so it is restored
                    // even when "data" is absent or of an unhandled type.
                    binding.menuLayout.showMenu(binding.menuLayout.defaultMenu)
                    bundle.getParcelable<Parcelable>("data")?.let { data ->
                        when (data) {
                            is StockPhotoItem -> {
                                // A selected placeholder makes the stock photo replace that image
                                // layer, and with none the photo is added as a new layer. Both
                                // jobs run in lifecycleScope, so they are cancelled with the
                                // activity's lifecycle.
                                val layerId = selectedImagePlaceholderId
                                if (layerId != null) {
                                    val existingLayer =
                                        findLayerById(layerId) as? EditorMenuImageItem
                                    if (existingLayer != null) {
                                        lifecycleScope.launch {
                                            ReplaceStockPhotoJob(data, activity, existingLayer).run()
                                        }
                                    }
                                } else lifecycleScope.launch {
                                    AddStockPhotoJob(data, activity).run()
                                }
                            }

                            is Uri -> {
                                // A picked uri first goes through
                                // DetectAndRemoveBackgroundActivity, flagged as coming from the
                                // editor, rather than being added directly.
                                val intent =
                                    Intent(activity, DetectAndRemoveBackgroundActivity::class.java)
                                        .putExtra("FROM_EDITOR", true)
                                        .setData(data)
                                galleryLauncher.launch(intent)
                            }

                            is ImageGraphicShape -> {
                                if (!BooleanUtils.isTrue(data.requiredPro) || BooleanUtils.isPremiumUser()) {
                                    onImageShapeSelected(data)
                                } else {
                                    // Otherwise a CollageItemData built with 0 is stored and the
                                    // premium dialog opens. The kind 2 activity result invokes it
                                    // only on RESULT_OK.
                                    pendingCallback =
                                        CollageItemData(activity, data, 0)
                                    showPremiumDialog()
                                }
                            }
                        }
                    }
                }

                else -> {
                    // In this branch every payload only loads an image. Stock photos load by their
                    // url and are skipped when it is null. Uris load directly. Shapes load through
                    // a resize path built from the current aspect ratio's width and height.
                    binding.menuLayout.showMenu(binding.menuLayout.defaultMenu)
                    bundle.getParcelable<Parcelable>("data")?.let { data ->
                        when (data) {
                            is StockPhotoItem -> data.url?.let { loadImageFromUri(it.toUri()) }
                            is Uri -> loadImageFromUri(data)
                            is ImageGraphicShape -> {
                                if (!BooleanUtils.isTrue(data.requiredPro) || BooleanUtils.isPremiumUser()) {
                                    loadImageFromUri(data.getResizePath(aspectRatio.width, aspectRatio.height).toUri())
                                } else {
                                    // This is the same premium gate as above, but the stored
                                    // CollageItemData gets 1 instead of 0.
                                    pendingCallback =
                                        CollageItemData(activity, data, 1)
                                    showPremiumDialog()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
