/*
 * Dispatches editor callbacks by a fixed kind. Each instance is built with one kind and then
 * called as a one-argument function, and it casts its argument to the type that kind expects, so
 * an argument of the wrong type throws ClassCastException. Most kinds pass a click, layer or state
 * to a LayerEditorActivity method. Kinds 14 and 15 replay undo and redo: each moves one entry
 * between the view model's two stacks and reapplies it. Any other kind makes a deferred onDone
 * action depend on premium status.
 */
package app.editor.background

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.billing.SubscriptionState
import app.history.EditorAction
import app.history.LayerChange
import app.history.Resize
import app.editor.menu.LayerItem
import premium.PremiumIntents
import app.tasks.isPremiumUser
import app.tasks.orFalse
import app.ui.showSaveImageDialog
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.remove.melvovan.screen.editor.main.model.UndoRedoLayerState
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeActivity

/**
 * kind decides the invoke branch for the instance's whole life. Values 0 to 15 each have their own
 * branch, and every other value falls through to the premium check at the end.
 */
class LayerEditorCallback(
    private val activity: LayerEditorActivity,
    private val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                p1 as SaveImageState
                // The dialog opens only while showDialog is set. The update below clears the flag
                // but keeps result, so a later emission of the same state does not open the dialog
                // again.
                if (p1.showDialog) {
                    activity.showSaveImageDialog(
                        p1.result, LayerEditorHandler(activity, 0), LayerEditorAction(activity, 2), 38
                    )
                    activity.viewModel2.saveImageState.update {
                        SaveImageState(it.result, false)
                    }
                }
            }
            1 -> {
                activity.applySubscriptionState(
                    p1 as SubscriptionState
                )
            }
            // Kinds 2, 9, 11 and 13 all select the item's layer and pass false, where the undo and
            // redo replays pass true.
            2 -> {
                p1 as LayerItem;
                activity.selectLayer(p1.layerId, false)
            }
            3 -> {
                p1 as EditorMenuBackgroundItem;
                // The background item is rebuilt with a transform scaled from the layer
                // controller's current background transform, so the update starts from the
                // background's on-screen state rather than the transform stored in editorState.
                activity.updateLayerItem(
                    activity.editorState.backgroundItem.copy(
                        transformInfo = activity.scaleTransformInfo(
                            activity.layerController.backgroundTransformInfo
                        )
                    ),
                    p1,
                    true,
                    true
                )
            }
            4 -> {
                p1 as EditorMenuBackgroundItem;
                // Cancelling the previous job first lets only the latest background choice keep
                // running, and lifecycleScope also cancels the job when the activity is destroyed.
                activity.pendingJob?.cancel(null);
                activity.pendingJob = activity.lifecycleScope.launch { activity.applyBackgroundItem(p1) }
            }
            5 -> {
                p1 as View;
                activity.onBackPressed()
            }
            6 -> {
                p1 as LayerItem;
                activity.removeLayer(
                    p1,
                    true
                )
            }
            7 -> {
                // Here p1 is a numeric layer id, and an id that matches no layer is ignored.
                val layerOrNull = activity.findLayerById((p1 as Number).toInt());
                if(layerOrNull != null)
                activity.removeLayer(layerOrNull, true)
            }
            8 -> {
                p1 as View;
                // The clicked view's id is used as the layer id. Only text layers open the text
                // editor, and any other layer type is ignored.
                val layerId = p1.id;
                val layerOrNull = activity.findLayerById(layerId)

                if (layerOrNull is EditorMenuTextItem) {
                    activity.openTextEditor(layerOrNull);
                }

            }
            9 -> {
                p1 as LayerItem;
                activity.selectLayer(p1.layerId, false)
            }
            10 -> {
                // As in kind 8, the view id is treated as the layer id.
                p1 as View
                activity.selectLayer(p1.id, false);
                activity.onLayerItemClick(p1)
            }
            11 -> {
                p1 as LayerItem;
                activity.selectLayer(p1.layerId, false)
            }
            12 -> {
                p1 as LayerItem
                // Only the transform is passed, and the change is tagged EditorAction.TRANSFORM.
                activity.updateLayerProperties(
                    p1.layerId, transformInfo = p1.transformInfo, action = EditorAction.TRANSFORM
                )

            }
            13 -> {
                p1 as LayerItem;
                activity.selectLayer(p1.layerId, false)
            }
            14 -> {
                p1 as View
                val bundle = Bundle()
                // The click is logged with an empty bundle before any check, so it is counted even
                // when there is nothing to undo.
                Firebase.analytics.logEvent("SNAP_BG_TEMPLATE_EDITOR_CLICK_UNDO", bundle)
                val stack = activity.viewModel2.undoRedoStack
                // The current state is read before the pop below, while redo reads it only after
                // moving its entry back, so each direction works on the entry the click concerns.
                val undoLayer = stack.currentState() as UndoRedoLayerState?
                val undoStack = stack.undoStack
                val redoStack = stack.redoStack
                // Move the latest state from the undo stack to the redo stack.
                if (undoStack.isNotEmpty()) {
                    redoStack.add(undoStack.pop())
                }
                redoStack.peek()
                // With no current state, nothing is replayed and the buttons are not refreshed.
                if (undoLayer != null) {
                    if (undoLayer is Resize) {
                        val resizeResult = undoLayer.result
                        // Undo inverts the scale mode. For example, FILL becomes FIT, and any
                        // other value becomes FILL. The old and new ratios are swapped.
                        val scaleMode = if (resizeResult.scaleMode == "FILL") {
                            "FIT"
                        } else {
                            "FILL"
                        }

                        activity.onResizeResult(
                            ResizeActivity.ResizeResult(
                                resizeResult.newRatio, resizeResult.oldRatio, scaleMode
                            )
                        )
                    } else if (undoLayer is LayerChange) {
                        // Undo applies the inverse of each recorded change. Ordinal 0 removes the
                        // layer and ordinal 1 puts it back, the reverse of what redo does.
                        // Ordinals 2 to 9 restore the previous snapshot and are skipped when
                        // previous is null, and ordinals above 9 do nothing.
                        when (undoLayer.action.ordinal) {
                            // This passes false, where the user-driven removals in kinds 6 and 7
                            // pass true.
                            0 -> activity.removeLayer(undoLayer.layer, false)
                            1 -> {
                                // The layer is re-added to the controller and to the layers view
                                // at its recorded index, then layers are raised and the layer is
                                // selected; redo ordinal 0 runs the same steps.
                                activity.layerController.add(undoLayer.layer)
                                activity.binding.layers.put(undoLayer.layer, undoLayer.index)
                                activity.bringLayersToFront()
                                activity.selectLayer(undoLayer.layer.layerId, true)
                            }
                            // saveHistory = false keeps this replay from being recorded as history
                            // itself.
                            2 -> undoLayer.previous?.let { activity.updateLayerItem(newItem = it, saveHistory = false) }
                            3 -> undoLayer.previous?.let {
                                // The transform is restored directly on the layer controller, not
                                // through updateLayerProperties as in kind 12.
                                activity.layerController.setTransformInfo(
                                    it.layerId, it.transformInfo
                                )
                            }
                            4 -> undoLayer.previous?.let {
                                activity.updateLayerProperties(
                                    it.layerId, isShow = it.isShow
                                )
                            }
                            // Restoring lock, shadow, outline or adjustments also reselects the
                            // layer, while restoring isShow (ordinal 4) does not.
                            5 -> undoLayer.previous?.let {
                                activity.updateLayerProperties(
                                    it.layerId, isLocked = it.isLocked
                                )
                                activity.selectLayer(it.layerId, true)
                            }
                            6 -> undoLayer.previous?.let {
                                activity.updateLayerProperties(
                                    it.layerId, shadow = it.shadow
                                )
                                activity.selectLayer(it.layerId, true)
                            }
                            7 -> undoLayer.previous?.let {
                                activity.updateLayerProperties(
                                    it.layerId, outline = it.outline
                                )
                                activity.selectLayer(it.layerId, true)
                            }
                            8 -> undoLayer.previous?.let {
                                activity.updateLayerProperties(
                                    it.layerId, adjusts = it.adjusts
                                )
                                activity.selectLayer(it.layerId, true)
                            }
                            9 -> undoLayer.previous?.let {
                                // For a non-image layer item is null, so autoLightUri is null and
                                // the flag comes from orFalse on a null value.
                                val item = it as? EditorMenuImageItem
                                val isAutoLightOn = item?.isAutoLightOn.orFalse()
                                val autoLightUri = item?.autoLightUri
                                activity.setImageLayer(
                                    it.layerId, isAutoLightOn, autoLightUri
                                )
                            }
                            else -> {}
                        }
                    }
                    // This runs after any replay, including one with an unknown ordinal, so the
                    // buttons follow the stacks.
                    activity.updateUndoRedoButtons()
                }
            }
            15 -> {
                p1 as View
                val bundle = Bundle()
                // As with undo, the click is logged even when the redo stack is empty.
                Firebase.analytics.logEvent("SNAP_BG_TEMPLATE_EDITOR_CLICK_REDO", bundle)
                val stack = activity.viewModel2.undoRedoStack
                val redoStack = stack.redoStack
                val undoStack = stack.undoStack
                // Move the latest state from the redo stack back to the undo stack.
                if (redoStack.isNotEmpty()) {
                    undoStack.add(redoStack.pop())
                }
                undoStack.peek()
                // The state is read after the entry is moved back, so redo reapplies the state
                // that is current once it is restored.
                val remoteItem = stack.currentState() as UndoRedoLayerState?
                if (remoteItem != null) {
                    if (remoteItem is Resize) {
                        // The stored resize result is applied as it is; only undo builds an
                        // inverted result.
                        activity.onResizeResult(remoteItem.result)
                    } else if (remoteItem is LayerChange) {
                        // Redo reapplies layer, the snapshot taken after the change, rather than
                        // previous. Ordinals 0 and 1 mirror undo, and ordinals above 9 do nothing.
                        when (remoteItem.action.ordinal) {
                            0 -> {
                                activity.layerController.add(remoteItem.layer)
                                activity.binding.layers.put(remoteItem.layer, remoteItem.index)
                                activity.bringLayersToFront()
                                activity.selectLayer(remoteItem.layer.layerId, true)
                            }
                            1 -> activity.removeLayer(remoteItem.layer, false)
                            2 -> activity.updateLayerItem(newItem = remoteItem.layer, saveHistory = false)
                            3 -> activity.layerController.setTransformInfo(
                                remoteItem.layer.layerId, remoteItem.layer.transformInfo
                            )
                            4 -> activity.updateLayerProperties(
                                remoteItem.layer.layerId, isShow = remoteItem.layer.isShow
                            )
                            5 -> {
                                activity.updateLayerProperties(
                                    remoteItem.layer.layerId, isLocked = remoteItem.layer.isLocked
                                )
                                activity.selectLayer(remoteItem.layer.layerId, true)
                            }
                            6 -> {
                                activity.updateLayerProperties(
                                    remoteItem.layer.layerId, shadow = remoteItem.layer.shadow
                                )
                                activity.selectLayer(remoteItem.layer.layerId, true)
                            }
                            7 -> {
                                activity.updateLayerProperties(
                                    remoteItem.layer.layerId,
                                    outline = remoteItem.layer.outline
                                )
                                activity.selectLayer(remoteItem.layer.layerId, true)
                            }
                            8 -> {
                                activity.updateLayerProperties(
                                    remoteItem.layer.layerId,
                                    adjusts = remoteItem.layer.adjusts
                                )
                                activity.selectLayer(remoteItem.layer.layerId, true)
                            }
                            9 -> {
                                val editorMenuItem = remoteItem.layer as? EditorMenuImageItem
                                val isAutoLightOn = editorMenuItem?.isAutoLightOn.orFalse()
                                val autoLightUri = editorMenuItem?.autoLightUri
                                activity.setImageLayer(
                                    remoteItem.layer.layerId,
                                    isAutoLightOn,
                                    autoLightUri
                                )
                            }
                            else -> {}
                        }

                    }
                    activity.updateUndoRedoButtons()
                }
            }
            else -> {
                // This branch runs for every kind outside 0 to 15, and p1 must be a Boolean.
                val isFreeUser = p1 as Boolean
                val isEnabled = isPremiumUser()
                when {
                    // Premium users run the deferred onDone once, and clearing it afterwards stops
                    // it from running again.
                    isEnabled -> {
                        val onDone = activity.onDone;
                        onDone?.invoke();
                        activity.onDone = null
                    }
                    // When the flag is true, the premium screen opens and onDone stays set;
                    // otherwise the deferred action is dropped.
                    isFreeUser -> {
                        activity.premiumLauncher.launch(
                            PremiumIntents.create(
                                activity, "snap_bg_editor_pro_item"
                            )
                        )
                    }
                    else -> activity.onDone = null
                }
            }
        }
    }

}
