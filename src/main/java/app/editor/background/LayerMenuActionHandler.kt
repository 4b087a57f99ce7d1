/*
 * Dispatches the layer editor's click and change callbacks by the `kind` number fixed at
 * construction, so one class serves several callbacks. Each branch casts its two untyped arguments
 * to what that callback passes. It logs an analytics event where the click is tracked, then calls
 * into LayerEditorActivity to update, select, reorder or open pickers for layers. Branches that
 * re-read a layer through findLayerById act on the activity's current copy of that layer, not on
 * the item that was passed in. Every path returns Unit.
 */
package app.editor.background

import android.os.Bundle
import android.view.View
import app.editor.menu.LayerItem
import app.history.EditorAction as LayerChangeType
import navigation.HomeNavigator
import app.home.util.assetType
import app.home.util.copyLayer
import com.bumptech.glide.c_2
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import ixvelio.app.remove.R
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.InsertLayerTab
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow

/**
 * Click and change callbacks of the layer editor; [kind] selects which callback this instance handles.
 */
class LayerMenuActionHandler(
    private val activity: LayerEditorActivity,
    private val kind: Int,
) : (Any?, Any?) -> Any {

    /**
     * Arguments arrive as Any?, so each branch casts p1 and p2. A caller that passes other types
     * for its kind gets a ClassCastException.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any {
        when (kind) {
            // Kind 0 runs after a save. It opens home with the chosen tool and the save result's
            // non-watermark URI. When the result itself is null, the URI is null.
            0 -> {
                val saveResult = p1 as SaveImageResult?
                val tool = p2 as String
                HomeNavigator.openHome(
                    activity,
                    tool = tool,
                    imageUri = saveResult?.nonWatermarkUri,
                )
            }

            // Kind 1 handles options for the background layer. Ids not matched here fall through
            // to the activity's general onLayerOptionClick.
            1 -> {
                val view = p1 as View
                val newItem = p2 as LayerItem
                when (view.id) {
                    R.id.btn_replace -> {
                        Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_REPLACE", Bundle())
                        activity.showInsertLayerSheet(InsertLayerTab.GALLERY)
                    }

                    R.id.option_delete -> {
                        Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_DELETE", Bundle())
                        // Deleting the background does not remove the layer. It swaps in a fresh
                        // background item that keeps the current background id.
                        val backgroundId = activity.previewView.backgroundId
                        val backgroundTitle = activity.getString(R.string.common_background)
                        val newBackground = EditorMenuBackgroundItem(
                            title = backgroundTitle,
                            layerId = backgroundId,
                        )
                        // The old item is the stored background with its transform rescaled from
                        // the preview, so the undo entry holds the position the preview shows.
                        activity.updateLayer(
                            oldItem = activity.layerController.backgroundItem.copy(
                                transformInfo = activity.scaleToAspectRatio(
                                    activity.previewView.backgroundTransformInfo,
                                ),
                            ),
                            newItem = newBackground,
                            addUndo = true,
                            select = true,
                        )
                    }

                    else -> {
                        activity.onLayerOptionClick(view, newItem)
                    }
                }
            }

            // Kind 2 handles options for image layers.
            2 -> {
                val view = p1 as View
                val newItem = p2 as LayerItem
                when (view.id) {
                    R.id.option_adjust -> {
                        activity.onAdjustClicked(newItem)
                    }

                    R.id.btn_auto_light -> {
                        val item = newItem as EditorMenuImageItem
                        val isAutoLightOn = item.isAutoLightOn
                        // Auto-light works as a toggle. When it is on, it is switched off at once
                        // and any cached auto-light result is left alone.
                        if (isAutoLightOn) {
                            activity.setImageLayerOptional(
                                layerId = item.layerId,
                                isAutoLightOn = false,
                                source = LayerChangeType.AUTO_LIGHT,
                            )
                        } else {
                            // The layer is read again from the activity, so the check below sees
                            // the current autoLightUri, not the one in the passed item.
                            val latestLayer = activity.findLayerById(item.layerId) as EditorMenuImageItem
                            // With no cached result, the retouch view model is asked to compute
                            // one from the layer's uri. Otherwise the cached result is reused and
                            // only the flag is turned on.
                            if (latestLayer.autoLightUri == null) {
                                activity.retouchViewModel.imageAutoLight(
                                    uri = latestLayer.uri,
                                    layerId = latestLayer.layerId,
                                )
                            } else {
                                activity.setImageLayerOptional(
                                    layerId = latestLayer.layerId,
                                    isAutoLightOn = true,
                                    source = LayerChangeType.AUTO_LIGHT,
                                )
                            }
                        }
                    }

                    R.id.btn_replace,
                    R.id.btn_sample_replace,
                    -> {
                        Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_REPLACE", Bundle())
                        // A non-image item becomes null here instead of failing the cast, and the
                        // picker then receives null.
                        val item = newItem as? EditorMenuImageItem
                        activity.showImagePicker(item = item)
                    }

                    else -> {
                        activity.onLayerOptionClick(view, newItem)
                    }
                }
            }

            // Kind 3 changes the colour of an image layer. The string is stored as given on a copy
            // of the latest layer.
            3 -> {
                val item = p1 as EditorMenuImageItem
                val color = p2 as String
                // If the layer no longer exists or is no longer an image, the call ends without
                // any change.
                val latest =
                    (activity.findLayerById(item.layerId) as? EditorMenuImageItem) ?: return Unit
                activity.updateLayer(
                    latest,
                    latest.copy(color = color),
                    addUndo = true,
                )
            }

            // Kind 4 is the per-layer menu, keyed by layer id. An id with no matching layer ends
            // the call before any action.
            4 -> {
                val view = p1 as View
                val layerId = p2 as Int
                val item = activity.findLayerById(layerId) ?: return Unit
                when (view.id) {
                    R.id.tv_duplicate -> {
                        Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_MORE_CLICK_DUPLICATE", Bundle())
                        activity.duplicateLayer(item)
                    }

                    R.id.tv_lock -> {
                        // Lock flips the current state. The layer is then selected again through
                        // the updated item's id.
                        val lockedItem = item.copyLayer(isLocked = !item.isLocked)
                        activity.toggleLock(lockedItem)
                        activity.selectLayer(lockedItem.layerId, true)
                    }

                    R.id.tv_delete -> {
                        Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_MORE_CLICK_DELETE", Bundle())
                        activity.removeLayer(item, true)
                    }

                    R.id.tv_bring_back -> {
                        Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_MORE_CLICK_SEND_BACK", Bundle())
                        // The order is changed in the controller first. bringLayersToFront then
                        // runs after both send-back and bring-front.
                        activity.layerController.bringToBack(item)
                        activity.bringLayersToFront()
                    }

                    else -> {
                        // Any view id other than bring-front is ignored.
                        if (view.id == R.id.tv_bring_front) {
                            Firebase.analytics.logEvent(
                                "SNAP_BG_LAYER_EDITOR_MORE_CLICK_BRING_FRONT",
                                Bundle(),
                            )
                            activity.layerController.bringToFront(item)
                            activity.bringLayersToFront()
                        }
                    }
                }
            }

            // Kind 5 handles rows of the layer list. The lock and eye icons toggle state; a tap
            // anywhere else logs the asset type and selects the layer.
            5 -> {
                val view = p1 as View
                val newItem = p2 as LayerItem
                when (view.id) {
                    R.id.ic_lock -> {
                        activity.toggleLock(newItem)
                    }

                    R.id.ic_eye -> {
                        activity.toggleVisibility(newItem)
                    }

                    else -> {
                        Firebase.analytics.logEvent(
                            "SNAP_BG_TEMPLATE_EDITOR_CLICK_ASSET",
                            c_2.d(
                                "asset_type" to newItem.assetType(),
                            ),
                        )
                        activity.selectLayer(newItem.layerId, false)
                    }
                }
            }

            // Kind 6 applies an outline change by layer id, tagged as an OUTLINE action.
            6 -> {
                val inputItem = p1 as LayerItem
                val outline = p2 as LayerOutline
                val layerId = inputItem.layerId
                activity.updateLayerProperties(
                    layerId,
                    outline = outline,
                    action = LayerChangeType.OUTLINE,
                )
            }

            // Kind 7 is a tap on a layer view whose view id is the layer id. Tapping the view that
            // is already selected resets the editor.
            7 -> {
                val view = p1 as View
                val fromShortcut = p2 as Boolean
                // In the two other cases, selectLayer's second argument equals fromShortcut: true
                // for a shortcut, false otherwise.
                if (view.isSelected) {
                    activity.resetEditorView()
                } else if (fromShortcut) {
                    activity.selectLayer(view.id, true)
                } else {
                    activity.selectLayer(view.id, false)
                    // Only the non-shortcut path logs the launch event. The event is skipped if
                    // the layer cannot be found.
                    val item = activity.findLayerById(view.id) ?: return Unit
                    Firebase.analytics.logEvent(
                        "SNAP_BG_LAYER_EDITOR_LAUNCH",
                        c_2.d(
                            "asset_type" to item.assetType(),
                        ),
                    )
                }
            }

            // Kind 8 follows the same path as kind 6, but carries a shadow and is tagged SHADOW.
            8 -> {
                val inputItem = p1 as LayerItem
                val shadow = p2 as LayerShadow
                val layerId = inputItem.layerId
                activity.updateLayerProperties(
                    layerId,
                    shadow = shadow,
                    action = LayerChangeType.SHADOW,
                )
            }

            else -> {
                // Every other kind handles text layer options. Edit text and alignment open the
                // same dialog, and style passes true as an extra argument.
                val view = p1 as View
                val newItem = p2 as LayerItem
                when (view.id) {
                    R.id.option_adjust -> {
                        activity.onAdjustClicked(newItem)
                    }

                    R.id.option_edit_text -> {
                        Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_EDIT_TEXT", Bundle())
                        activity.openAddTextDialog(newItem as EditorMenuTextItem)
                    }

                    R.id.option_style -> {
                        Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_STYLE", Bundle())
                        val item = newItem as EditorMenuTextItem
                        activity.openAddTextDialog(item, true)
                    }

                    R.id.option_alignment -> {
                        Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_ALIGNMENT", Bundle())
                        activity.openAddTextDialog(newItem as EditorMenuTextItem)
                    }

                    else -> {
                        activity.onLayerOptionClick(view, newItem)
                    }
                }
            }
        }
        return Unit
    }
}
