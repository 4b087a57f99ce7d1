/*
 * Routes clicks from many unrelated views to one handler, chosen by an integer kind fixed at
 * construction, with a single untyped target that each branch casts to the type it expects.
 * Nothing checks that kind and target match when the listener is built, so a wrong pairing fails
 * with a ClassCastException only when the view is clicked. Kinds 0 through 28 have their own
 * branches, and every other value falls through to the AddTextController handler. Several branches
 * read a nullable listener, player or edit field from the target and do nothing when it is absent.
 */
package app.dispatch2

import analytics.Analytics
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.q0
import androidx.lifecycle.g1_2
import collage.FetchTemplatesTask
import minebex.MineBexListener
import collections.CollectionConversions
import app.util.CollectionUtil
import com.facebook.internal.u0_2
import com.google.android.material.textfield.c_2
import com.google.android.material.textfield.i_2
import com.google.android.material.textfield.u_2
import com.inmobi.media.c7_2
import com.inmobi.media.p4
import com.inmobi.media.p8_2
import app.dialog.ErrorDialogFragment
import graphicview.GraphicLayerView
import launcher.CoroutineLauncher
import playerimpl.PlayerEngine
import app.editor.ui.OverflowMenuController
import playerui.PlayerControlsView
import app.editor.ui.TrackSelectionAdapterHolder
import app.editor.ui.TrackSelectionHolder
import removeobject.RemoveObjectClickAction
import app.preload.SuperEraseUnlockDialog
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.AutoAiToolView
import ixvelio.app.remove.customview.EditorBottomBar
import ixvelio.app.remove.customview.SuperEraseSwitchView
import ixvelio.app.remove.customview.layer.SnapLayerImageView
import ixvelio.app.remove.norvitra.screen.editor.cloth.ClothController
import ixvelio.app.remove.screen.developer.DeveloperActivity
import ixvelio.app.remove.screen.editor.customview.EditorGraphicView
import ixvelio.app.remove.screen.editor.customview.TemplateMenuLoadingView
import ixvelio.app.remove.screen.minebex.bottommenu.layout.LayoutMenuView
import ixvelio.app.remove.screen.removebg.customview.EditBackgroundView
import ixvelio.app.remove.melvovan.screen.backgroundgeneration.BackgroundGenerationController
import ixvelio.app.remove.melvovan.screen.editor.addtext.AddTextController
import trackselection.TrackSettings
import trackselection.TrackSettingsBuilder

/**
 * Click listener that dispatches to one of several handlers selected by [kind],
 * passing along the stored [target].
 */
class DispatchClickListener(target: Any?, kind: Int) : View.OnClickListener {
    /**
     * Selects the branch in onClick; it never changes after construction, so one instance always
     * performs the same action.
     */
    @JvmField
    val kind: Int = kind

    /**
     * Untyped receiver of the action; its runtime class must match what the branch for kind casts
     * it to.
     */
    @JvmField
    val target: Any? = target

    /**
     * The clicked view is passed through only to the branches that use it, such as kind 17, which
     * compares its id, and the handleClick and invoke calls.
     */
    override fun onClick(view: View) {
        val target = this.target
        // The else branch catches every kind outside 0..28, including negative values, so an
        // unexpected kind ends in a cast to AddTextController rather than being ignored.
        when (this.kind) {
            0 -> c7_2.a(target as c7_2, view)
            1 -> p4.a(target as p4, view)
            2 -> p8_2.a(target as p8_2, view)
            3 -> (target as u0_2).cancel()
            4 -> {
                // Clears the text only if the edit field exists, then calls q on the same
                // delegate; with no field, nothing happens at all.
                val delegate = target as c_2
                val editText = delegate.i
                if (editText != null) {
                    val text = editText.text
                    if (text != null) {
                        text.clear()
                    }
                    delegate.q()
                }
            }
            5 -> (target as i_2).u()
            6 -> {
                val delegate = target as u_2
                val textView = delegate.f
                if (textView != null) {
                    // The caret position is read before the transformation is swapped so it can be
                    // put back afterwards; TextView reports -1 here when there is no selection.
                    val selectionEnd = textView.selectionEnd
                    val textView2 = delegate.f
                    // Toggles masking: a field that is not masked becomes masked, and a masked
                    // field becomes plain text.
                    if (textView2 == null || textView2.transformationMethod !is PasswordTransformationMethod) {
                        delegate.f.transformationMethod = PasswordTransformationMethod.getInstance()
                    } else {
                        delegate.f.transformationMethod = null
                    }
                    // Restoring the caret is skipped for -1, so a field with no selection is left
                    // without one.
                    if (selectionEnd >= 0) {
                        delegate.f.setSelection(selectionEnd)
                    }
                    delegate.q()
                }
            }
            7 -> ClothController.handleClick(target as ClothController, view)
            8 -> {
                // Toggles select-all. With three items of which two are selected, allSelected is
                // false, all three mask ids are added and every item is marked selected. With all
                // three selected, their ids are removed and every item is cleared. An empty list
                // makes all() true, so it takes the deselect path and reports an empty list.
                val autoAiToolView = target as AutoAiToolView
                val adapter = autoAiToolView.adapter
                val items = adapter.currentItems()
                // Mask ids are collected before any selection state changes, so the callback below
                // receives every current item's id in either case.
                val maskIds = ArrayList<Int>(CollectionUtil.sizeOrDefault(items, 10))
                for (model in items) {
                    maskIds.add(model.requiredMaskId)
                }
                // true when every item is already selected (or there are none)
                val allSelected = items.all { it.isSelected }
                // This collection is mutated in place, so the change is visible to every holder of
                // the adapter's selectedMaskIds.
                val selectedMaskIds = adapter.selectedMaskIds
                if (allSelected) {
                    val currentItems = adapter.currentItems()
                    val currentMaskIds = ArrayList<Int>(CollectionUtil.sizeOrDefault(currentItems, 10))
                    for (model in currentItems) {
                        currentMaskIds.add(model.requiredMaskId)
                    }
                    // The ids are collected a second time here, from the same currentItems source,
                    // before they are removed.
                    selectedMaskIds.removeAll(CollectionConversions.toCollection(currentMaskIds))
                    for (model in adapter.currentItems()) {
                        model.isSelected = false
                    }
                    adapter.notifyDataSetChanged()
                    Analytics.instance().logEvent("REMOVE_OBJECT_CLICK_DESELECT_ALL", Bundle())
                } else {
                    // Ids are added without checking which ones are already present.
                    selectedMaskIds.addAll(maskIds)
                    for (model in adapter.currentItems()) {
                        model.isSelected = true
                    }
                    adapter.notifyDataSetChanged()
                    Analytics.instance().logEvent("REMOVE_OBJECT_CLICK_SELECT_ALL", Bundle())
                }
                // The second argument is true when the click selected everything and false when it
                // cleared everything.
                val onSelectionChanged = autoAiToolView.onSelectionChanged
                if (onSelectionChanged != null) {
                    onSelectionChanged.invoke(maskIds, !allSelected)
                }
                autoAiToolView.refreshState()
            }
            9 -> {
                val editorBottomBar = target as EditorBottomBar
                val listener = editorBottomBar.listener
                if (listener != null) {
                    listener.onAction()
                }
            }
            // The target must be a zero-argument function; the unchecked cast cannot verify the
            // function type at runtime.
            10 -> {
                @Suppress("UNCHECKED_CAST")
                (target as () -> Unit).invoke()
            }
            // Forwards the click to the inner switch, so tapping anywhere on this view toggles the
            // switch and fires that switch's own click handling.
            11 -> {
                val superEraseSwitchView = target as SuperEraseSwitchView
                (superEraseSwitchView.binding.child as SwitchCompat).performClick()
            }
            // Kind 12 passes true to updateState, and kind 19 passes false to the
            // SnapLayerImageView inside an EditBackgroundView.
            12 -> (target as SnapLayerImageView).updateState(true)
            13 -> PlayerControlsView.handleClick(target as PlayerControlsView)
            14 -> {
                val controlView = (target as TrackSelectionHolder).controlView
                val player = controlView.player
                // Proceeds only when a player is attached and its u0(29) check returns true;
                // otherwise the click does nothing and the settings window stays open.
                if (player != null && (player as q0).u0(29)) {
                    val settings = (controlView.player as PlayerEngine).currentTrackSettings()
                    val currentPlayer = controlView.player
                    val builder = TrackSettingsBuilder(settings)
                    // Type 1 is cleared and then enabled again on a copy of the current settings,
                    // and the copy is applied to the player.
                    builder.clearType(1)
                    builder.enableType(1)
                    val newSettings = TrackSettings(builder)
                    (currentPlayer as PlayerEngine).applyTrackSettings(newSettings)
                    val string = controlView.resources.getString(R.string.exo_track_selection_auto)
                    // Writing this entry keeps the settings list showing the auto label for the
                    // row at index 1.
                    controlView.settingsAdapter.descriptions[1] = string
                    controlView.settingsWindow.dismiss()
                }
            }
            15 -> {
                val trackSelectionAdapterHolder = target as TrackSelectionAdapterHolder
                val adapterPosition = trackSelectionAdapterHolder.adapterPosition
                val controlView = trackSelectionAdapterHolder.controlView
                val anchorView = controlView.anchorView
                // Position 0 opens the primary adapter and position 1 the secondary one, both
                // anchored to the same view. Any other position, including -1, only dismisses the
                // settings window.
                if (adapterPosition == 0) {
                    controlView.showAdapter(controlView.primaryAdapter, anchorView)
                } else if (adapterPosition == 1) {
                    controlView.showAdapter(controlView.secondaryAdapter, anchorView)
                } else {
                    controlView.settingsWindow.dismiss()
                }
            }
            16 -> {
                val controlView = (target as TrackSelectionHolder).controlView
                val player = controlView.player
                if (player != null && (player as q0).u0(29)) {
                    val settings = (controlView.player as PlayerEngine).currentTrackSettings()
                    val currentPlayer = controlView.player
                    val builder = TrackSettingsBuilder(settings)
                    builder.clearType(3)
                    // Unlike kind 14, type 3 is cleared without being enabled again, and flags are
                    // set before the new settings are built.
                    builder.flags = -3
                    val newSettings = TrackSettings(builder)
                    (currentPlayer as PlayerEngine).applyTrackSettings(newSettings)
                    controlView.settingsWindow.dismiss()
                }
            }
            17 -> {
                val overflowMenuController = target as OverflowMenuController
                // prepare runs before either animator starts. A view whose id is neither the show
                // id nor the hide id gets the prepare call and no animation.
                overflowMenuController.prepare()
                if (view.id == R.id.exo_overflow_show) {
                    overflowMenuController.showAnimator.start()
                } else if (view.id == R.id.exo_overflow_hide) {
                    overflowMenuController.hideAnimator.start()
                }
            }
            18 -> {
                val graphicLayerView = target as GraphicLayerView
                // With no listener the click is dropped; a non-null listener is cast to
                // EditorGraphicView and receives the clicked layer.
                val listener = graphicLayerView.listener
                if (listener != null) {
                    (listener as EditorGraphicView).onLayerClicked(graphicLayerView)
                }
            }
            19 -> {
                val editBackgroundView = target as EditBackgroundView
                (editBackgroundView.binding.child as SnapLayerImageView).updateState(false)
            }
            20 -> (target as RemoveObjectClickAction).invoke(view)
            21 -> (target as SuperEraseUnlockDialog).dismissAllowingStateLoss()
            22 -> (target as ErrorDialogFragment).dismiss()
            23 -> (target as PopupWindow).dismiss()
            24 -> (target as DeveloperActivity).finish()
            // Kinds 20 to 25 are single calls on the target; kind 21 uses
            // dismissAllowingStateLoss, which does not throw when the dialog's state has already
            // been saved.
            25 -> (target as EditorGraphicView).reset()
            26 -> {
                val templateMenuLoadingView = target as TemplateMenuLoadingView
                val listener = templateMenuLoadingView.listener
                if (listener != null) {
                    listener.onLoadingClick()
                }
            }
            27 -> {
                val layoutMenuView = target as LayoutMenuView
                val listener = layoutMenuView.listener
                if (listener != null) {
                    // A non-null listener must be a MineBexListener. Template fetching runs
                    // on a coroutine scoped by g1_2.i of the view model.
                    val viewModel = (listener as MineBexListener).host.viewModel()
                    // Launches FetchTemplatesTask for that view model and returns at once; the
                    // click handler does not wait for the fetch to finish.
                    CoroutineLauncher.launch(g1_2.i(viewModel), null, null, FetchTemplatesTask(viewModel, null), 3)
                }
            }
            28 -> BackgroundGenerationController.handleClick(target as BackgroundGenerationController, view)
            else -> AddTextController.handleClick(target as AddTextController, view)
        }
    }
}
