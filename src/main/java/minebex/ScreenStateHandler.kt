/*
 * Routes each emitted UI state or one-shot event from a set of editor screens to the code that
 * draws it. The kind value fixed at construction decides which type receiver is cast to and how p1
 * is read. invoke handles short cases inline and hands the longer ones (hair styles, crop, text
 * styling, background editing, restoration) to private helpers that take the same value and p2.
 * Several branches act on a one-shot flag and then write it back into the view model's state flow,
 * so the next emission doesn't repeat a dialog, a save-result screen or a tooltip. Every path ends
 * by returning Unit.
 */
package minebex

import analytics.Analytics
import action.ActivityAction
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import app.editor.BaseActivity
import base.BaseViewModel
import base.SaveResultHost
import callback.EventCallback
import com.canhub.cropper.CropImageView
import databinding.ViewTipPopupBinding
import dialog.DialogAction
import editorstate.DetectionDone
import editorstate.DetectionFailed
import editorstate.DetectionIdle
import editorstate.DetectionJob
import editorstate.DetectionRunning
import editorstate.EditorRefreshJob
import editorstate.EditorTip
import editorstate.EditorToolbarState
import app.editor3.EditorUiState
import editorstate.RemoveServiceState
import editorstate.SaveResultState
import editorstate.TemplateError
import editorstate.TemplateIdle
import editorstate.TemplateLoaded
import editorstate.TemplateLoading
import editorstate.TemplateState
import editorstate.UnlockFilterAction
import fonts.FontLoader
import gallery.GalleryState
import gpufilter.ImageFilter
import gpufilter.ImageFilterGroup
import helpers.ItemList
import helpers.TextViewHelper
import imagefit.ImageFitter
import java.io.File
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import popup.AlertPopupDialog
import popup.TooltipManager
import app.dialog.TooltipType
import removebgstate.RemoveBackgroundUiState
import restoration.LoadOriginalImageJob
import media.MediaType
import restoration.RestorationImageResultFragment
import restoration.RestorationUiState
import restoration.RestorationVideoResultFragment
import skinstate.SkinIdle
import skinstate.SkinNoFace
import skinstate.SkinProcessing
import skinstate.SkinResult
import skinstate.SkinSaveFailed
import skinstate.SkinSaveIdle
import skinstate.SkinSaveState
import skinstate.SkinSaved
import skinstate.SkinSaving
import skinstate.SkinUiState
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.BeforeAfterImageSlider
import ixvelio.app.remove.customview.EditorBottomBar
import ixvelio.app.remove.screen.aiart.AiArtActivity
import ixvelio.app.remove.screen.aiart.AiArtUiState
import ixvelio.app.remove.screen.aihair.AiHairActivity
import ixvelio.app.remove.screen.aihair.AiHairUiState
import ixvelio.app.remove.screen.galtavik.GaltaVikActivity
import ixvelio.app.remove.screen.crop.CropActivity
import ixvelio.app.remove.screen.crop.CropCustomRatio
import ixvelio.app.remove.screen.crop.CropFlip
import ixvelio.app.remove.screen.crop.CropFree
import ixvelio.app.remove.screen.crop.CropRatio4x5
import ixvelio.app.remove.screen.crop.CropRatio9x16
import ixvelio.app.remove.screen.crop.CropReset
import ixvelio.app.remove.screen.crop.CropRotate
import ixvelio.app.remove.screen.crop.CropSquare
import ixvelio.app.remove.screen.crop.CropUiState
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.screen.editor.addtext.EditorTextInputActivity
import ixvelio.app.remove.screen.editor.addtext.TextAlignment
import ixvelio.app.remove.screen.editor.addtext.TextStyleState
import ixvelio.app.remove.screen.editor.customview.EditorGraphicView
import ixvelio.app.remove.screen.editor.stickers.RecentStickerTab
import ixvelio.app.remove.screen.editor.stickers.StickerTab
import ixvelio.app.remove.screen.minebex.MineBexActivity
import ixvelio.app.remove.screen.minebex.bottommenu.background.BackgroundMenuView
import ixvelio.app.remove.screen.picker.PickerScreen
import ixvelio.app.remove.screen.removebg.crop.CropImageFragment
import ixvelio.app.remove.screen.removebg.customview.RemoveBackgroundEditorView
import ixvelio.app.remove.screen.removebg.editbackground.ClearMessageTask
import ixvelio.app.remove.screen.removebg.editbackground.ColorBackground
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundUiState
import ixvelio.app.remove.screen.removebg.editbackground.ImageBackground
import ixvelio.app.remove.screen.removebg.editbackground.ShowMessageTask
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import ixvelio.app.remove.screen.restore.RestorationActivity
import ixvelio.app.remove.melvovan.screen.cutout.editor.MelvoVanRemoveBackgroundMainEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import storage.AppPreferences
import tabs.TabSelectedCallback
import transform.TransformInfo
import uievent.ActionEvent
import uievent.UiEvent
import util.AppUtils
import widget.PreviewButtonState
import widget.VisibilityAnimator

/**
 * Wraps one rendering target as a two-argument function. arity, flags, owner, receiver, name and
 * signature go straight to the superclass constructor, in that changed order, and kind is kept to
 * pick the branch in invoke. The receiver handed to the superclass is read back in every branch
 * and cast to a screen, fragment, view model or list type, so a handler built with a given kind
 * must get a receiver of the matching type.
 */
class ScreenStateHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int
) : kotlin.jvm.internal.a_2(arity, flags, owner, receiver, name, signature), (Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val state = p1 as CollageUiState
                val activity = receiver as MineBexActivity

                // Update LayoutMenuView
                val layoutMenu = activity.binding.bottomMenu.getLayoutMenu()
                // Each bottom menu, the frame editor, the canvas and the pro badge are all fed
                // from the same state snapshot within this call.
                layoutMenu.setSelectedRatioItem(state.ratioItem)
                val selectedTemplate = state.template
                layoutMenu.setSelectedTemplate(selectedTemplate)

                // Update BackgroundMenuView
                val backgroundMenu = activity.binding.bottomMenu.getBackgroundMenu()
                backgroundMenu.setBackground(state.background)

                // Update BorderMenuView
                val borderMenu = activity.binding.bottomMenu.getBorderMenu()
                borderMenu.setBorderSize(state.borderSize)
                borderMenu.setCornerRadius(state.cornerRadius)

                // Update FilterMenuView
                val filterMenu = activity.binding.bottomMenu.getFilterMenu()
                filterMenu.setSelectedFilter(state.filter?.lut)

                // Update AdjustMenuView
                val adjustMenu = activity.binding.bottomMenu.getAdjustMenu()
                adjustMenu.updateAdjustments(state.adjustState)

                val selectedFrame = state.selectedItem
                if (selectedFrame != null) {
                    // The launch event is logged only when the frame editor goes from not visible
                    // to visible, so repeated emissions while a frame stays selected don't log it
                    // again.
                    if (activity.binding.frameEditLayout.getVisibility() != View.VISIBLE) {
                        val bundle = Bundle()
                        Analytics.getInstance().logEvent("COLLAGE_FRAME_EDIT_LAUNCH", bundle)
                    }
                    activity.binding.frameEditLayout.setVisibility(View.VISIBLE)
                } else {
                    // Deselecting a frame hides the edit layout at once but animates the frame
                    // toolbar and the frame menu out separately.
                    activity.binding.frameEditLayout.setVisibility(View.GONE)
                    VisibilityAnimator.animateVisibility(activity.binding.frameToolbar.container, false)
                    VisibilityAnimator.animateVisibility(activity.binding.frameMenu.container, false)
                }

                // Update canvas view
                val canvasView = activity.binding.canvasView
                // dimensionRatio is ConstraintLayout's ratio string, for example "4:5". The params
                // are set back on the view so that the new ratio takes effect on the next layout.
                val contentLayoutParams = canvasView.getLayoutParams() as ConstraintLayout.LayoutParams
                contentLayoutParams.dimensionRatio = state.ratioItem.ratio
                canvasView.setLayoutParams(contentLayoutParams)

                // Canvas drawing properties are pushed only while a template is chosen; with a
                // null template the canvas keeps whatever it last received, apart from the ratio
                // set above.
                if (selectedTemplate != null) {
                    canvasView.setBorderSize(state.borderSize)
                    canvasView.setCornerRadius(state.cornerRadius)
                    canvasView.setBackground(state.background)
                    canvasView.setTransforms(state.transforms)
                    canvasView.setSelectedItem(selectedFrame?.id)
                    canvasView.applyFilter(state.filter, state.adjustState)
                }

                // The badge shows only when all three hold: a template is selected, it requires
                // pro (a null answer counts as no because of == true), and the user is not
                // premium. For example, a pro template for a premium user stays GONE.
                activity.binding.proBadge.setVisibility(
                    if (selectedTemplate != null && selectedTemplate.getRequiredPro() == true && !AppUtils.isPremium()) View.VISIBLE else View.GONE
                )
            }
            1 -> {
                val state = p1 as CollageHistoryState
                // This branch only toggles undo and redo from the history state.
                val activity = receiver as MineBexActivity
                // Update Toolbar
                activity.binding.topAppBar.setUndoButtonEnabled(state.canUndo)
                activity.binding.topAppBar.setRedoButtonEnabled(state.canRedo)
            }
            2 -> {
                // The list is cast without checking its element type before being handed to the
                // background menu.
                val state = p1 as List<*>
                val activity = receiver as BackgroundMenuView
                // Update BackgroundMenuView
                activity.setBgImages(state)
            }
            3 -> {
                // Gallery and item-list states are forwarded whole to the receiver's own render or
                // update method.
                val state = p1 as GalleryState
                (receiver as PickerScreen).render(state)
            }
            4 -> {
                val state = p1 as List<*>
                (receiver as BaseViewModel).updateItems(state)
            }
            5 -> {
                val state = p1 as SkinUiState
                val activity = receiver as GaltaVikActivity

                // Object states are matched by equality and SkinResult by type; a state matching
                // none of these four branches leaves the screen unchanged.
                when {
                    state == SkinIdle -> {
                        // Idle shows the untouched original image and keeps Done disabled until a
                        // result arrives.
                        activity.binding.compareButton.visibility = View.GONE
                        activity.binding.originalImage.visibility = View.VISIBLE
                        activity.hideLoading()
                        activity.binding.bottomBar.setButtonDoneEnabled(false)
                        activity.binding.loadingView.visibility = View.GONE
                    }

                    state is SkinResult -> {
                        activity.binding.loadingView.visibility = View.GONE
                        // The mask filter gets the new mask on every result, and the group is
                        // rebuilt around it: with an overlay the list is overlay then mask,
                        // without one it holds the mask alone.
                        val maskFilter = activity.maskFilter.value
                        maskFilter.setMask(state.mask)

                        val overlay = state.overlay
                        if (overlay != null) {
                            val overlayFilter = activity.overlayFilter.value
                            overlayFilter.setOverlay(overlay)
                            // filterGroup must be assigned before the preview call below, which
                            // reads it back from the activity.
                            activity.filterGroup = ImageFilterGroup(listOf<ImageFilter>(overlayFilter, maskFilter))
                        } else {
                            activity.filterGroup = ImageFilterGroup(listOf<ImageFilter>(maskFilter))
                        }

                        // Setup the preview with the new effect
                        activity.binding.gpuImageView.setFilter(activity.filterGroup)

                        // Only a result enables Done and the compare button; the original image
                        // view is hidden so the filtered preview is what the user sees.
                        activity.binding.compareButton.visibility = View.VISIBLE
                        activity.binding.originalImage.visibility = View.GONE
                        activity.hideLoading()
                        activity.binding.bottomBar.setButtonDoneEnabled(true)
                    }

                    state == SkinProcessing -> {
                        activity.binding.compareButton.visibility = View.GONE
                        activity.binding.originalImage.visibility = View.VISIBLE
                        // Processing keeps the original image visible under the loading view; Done
                        // keeps whatever the previous state set.
                        activity.binding.loadingView.visibility = View.VISIBLE
                        activity.showLoading(activity.getString(R.string.popup_ai_skin_processing_message))
                    }

                    state == SkinNoFace -> {
                        activity.binding.loadingView.visibility = View.GONE
                        activity.binding.compareButton.visibility = View.GONE
                        activity.binding.originalImage.visibility = View.VISIBLE
                        // No face hides the whole content layout rather than just the preview,
                        // leaving the no-face message as the shown content.
                        activity.binding.contentLayout.visibility = View.GONE

                        // Show the no-face message
                        activity.binding.noFaceLayout.visibility = View.VISIBLE
                        activity.hideLoading()
                        Analytics.getInstance().logEvent("SKIN_AI_NO_FACE_DETECTED", Bundle())
                        // Keep the main Done button disabled
                        activity.binding.bottomBar.setButtonDoneEnabled(false)
                    }
                }
            }
            6 -> {
                val state = p1 as SkinSaveState
                val activity = receiver as GaltaVikActivity

                when {
                    // Saving shows the loader with an empty message; a failed save only removes
                    // the loader, with no message shown in this branch.
                    state == SkinSaving -> activity.showLoading("")
                    state is SkinSaved -> {
                        activity.hideLoading()
                        // The saved uri goes to the shared save-result screen tagged "ai_skin";
                        // SkinSaveIdle is a no-op, so the initial state changes nothing.
                        activity.openSaveResult(state.uri, "ai_skin")
                    }
                    state == SkinSaveIdle -> {}
                    state == SkinSaveFailed -> {
                        activity.hideLoading()
                    }
                }
            }
            // Kinds 7 and 8 both forward the event to the same static handler on the fragment.
            7 -> { RemoveBackgroundMainEditorFragment.handleEvent(receiver as RemoveBackgroundMainEditorFragment, p1 as UiEvent) }
            8 -> { RemoveBackgroundMainEditorFragment.handleEvent(receiver as RemoveBackgroundMainEditorFragment, p1 as UiEvent) }
            9 -> {
                val state = p1 as RemoveBackgroundUiState
                val fragment = receiver as RemoveBackgroundMainEditorFragment
                // binding!! throws if the fragment's view is gone, so this collector must only run
                // while the view exists.
                val binding = fragment.binding!!

                // Update image and mask if they are present
                state.image?.let { image ->
                    (binding.editorView as RemoveBackgroundEditorView).setInitialImageBitmap(image)
                    // Setting and fitting happen only when the state carries an image; a null
                    // image or mask leaves what the editor already shows.
                    ImageFitter.fitToView(fragment, binding.editorView as RemoveBackgroundEditorView, image)
                }
                state.mask?.let {
                    (binding.editorView as RemoveBackgroundEditorView).setMaskBitmap(it)
                }
                (binding.editorView as RemoveBackgroundEditorView).setBrushMode(state.brushMode)

                (binding.bottomBar as EditorBottomBar).setButtonDoneEnabled(state.image != null)

                val savedUri = state.savedUri
                if (state.isSaved && savedUri != null) {
                    // isSaved is cleared in the view model first, so the emission this update
                    // causes skips this block and the result screen opens once per save.
                    fragment.viewModel.uiState.update { it.copy(isSaved = false) }

                    // The saved-image counter is read, raised by one and written back, for example
                    // 4 becomes 5. It is raised even if the host activity isn't a SaveResultHost
                    // and nothing opens.
                    val counter =
                        AppUtils.getInt(AppPreferences.get(), "SAVED_REMOVE_BG_IMAGE_COUNT") + 1
                    AppUtils.putInt(AppPreferences.get(), "SAVED_REMOVE_BG_IMAGE_COUNT", counter)

                    (fragment.activity as? SaveResultHost)?.openSaveResult(
                        savedUri,
                        "remove_background"
                    )
                }

                // Update UI based on state
                (binding.bottomBar as EditorBottomBar).setButtonDoneEnabled(state.mask != null)
                // updateUi runs after every field is applied, so it sees the new editor contents.
                fragment.updateUi()
            }
            10 -> {
                val state = p1 as RemoveBackgroundUiState
                val activity = receiver as MelvoVanRemoveBackgroundMainEditorActivity

                // Same rendering as the fragment variant, without fitting or save handling; a null
                // image or mask again keeps the current bitmap.
                state.image?.let { activity.binding.editorView.setInitialImageBitmap(it) }
                state.mask?.let { activity.binding.editorView.setMaskBitmap(it) }
                activity.binding.editorView.setBrushMode(state.brushMode)

                // Update UI based on state
                activity.binding.doneButton.setEnabled(state.mask != null)
            }
            11 -> {
                val state = p1 as RemoveServiceState
                val activity = receiver as MainEditorActivity
                val serviceId = state.serviceId
                // Only the text and wire removal services use a detected mask; any other service
                // id hides both the editor mask and its overlay.
                if (serviceId != "remove_text" && serviceId != "remove_wire") {
                    activity.binding.imageEditor.setMaskVisible(false)
                    activity.binding.maskOverlay.setVisibility(View.GONE)
                } else {
                    if (state.pendingTask != null) {
                        // A pending task starts DetectionJob on the activity's lifecycle scope, so
                        // the job is cancelled when the activity is destroyed; without a pending
                        // task the loader is hidden.
                        activity.lifecycleScope.launch(block = DetectionJob(activity, state))
                    } else {
                        activity.hideLoading()
                    }
                    // Each service keeps its own detection result, so switching between text and
                    // wire removal shows the matching mask.
                    val detection = if (serviceId == "remove_text") {
                        state.textDetection
                    } else {
                        state.wireDetection
                    }
                    // Idle, running and failed all hide the mask. Only a finished detection shows
                    // it and replaces the bitmap, and any other detection value leaves the mask as
                    // it was.
                    if (detection == DetectionIdle || detection == DetectionRunning || detection == DetectionFailed) {
                        activity.binding.imageEditor.setMaskVisible(false)
                        activity.binding.maskOverlay.setVisibility(View.GONE)
                    } else if (detection is DetectionDone) {
                        activity.binding.imageEditor.setMaskVisible(true)
                        activity.binding.maskOverlay.setVisibility(View.VISIBLE)
                        activity.binding.imageEditor.setMaskBitmap(detection.mask)
                    }
                }
            }
            12 -> {
                val state = p1 as EditorTip?
                val activity = receiver as MainEditorActivity
                if (state != null) {
                    // A non-null tip shows the existing popup and refills its icon and text. With
                    // no popup nothing is shown, and with no content binding the popup appears
                    // with its old content.
                    val popup = activity.tipPopup
                    if (popup != null) {
                        popup.setShowing(true)
                        val content = popup.contentBinding as ViewTipPopupBinding?
                        if (content != null) {
                            content.icon.setImageResource(state.iconRes)
                            // Prefer the anchor's context, fall back to the popup container
                            val context = popup.anchorView?.context ?: popup.container.context
                            content.message.setText(context.getString(state.textRes))
                        }
                    }
                } else {
                    // A null tip hides the popup if one exists.
                    activity.tipPopup?.setShowing(false)
                }
            }

            13 -> {
                val uiState = p1 as TemplateState
                val activity = receiver as MainEditorActivity
                when {
                    // The loading view's first flag is true only while loading and the second only
                    // on error. Loaded clears both before the categories are set, and idle changes
                    // nothing.
                    uiState == TemplateError -> activity.binding.menuView.getMenuTemplate()
                        .binding.loadingView.bind(false, true)

                    uiState is TemplateLoaded -> {
                        val menuTemplate = activity.binding.menuView.getMenuTemplate()
                        menuTemplate.binding.loadingView.bind(false, false)
                        menuTemplate.setTemplateCategories(uiState.categories)
                    }

                    uiState == TemplateLoading -> activity.binding.menuView.getMenuTemplate()
                        .binding.loadingView.bind(true, false)

                    uiState == TemplateIdle -> {}
                }
            }

            14 -> {
                val stickerTabs = p1 as List<StickerTab>
                val activity = receiver as MainEditorActivity
                // An empty list leaves the sticker menu as it was; otherwise the recent tab is
                // placed first, ahead of the received tabs.
                if (stickerTabs.isNotEmpty()) {
                    val menuSticker = activity.binding.menuView.getMenuSticker()
                    val items = arrayListOf<StickerTab>(RecentStickerTab)
                    items.addAll(stickerTabs)
                    menuSticker.setTabs(com.airbnb.epoxy.a_2(items))
                }
            }

            15 -> {
                val state = p1 as EditorUiState
                val activity = receiver as MainEditorActivity
                // The preview image is both handed to the editor and loaded into it through the
                // activity.
                activity.binding.imageEditor.setPreviewImage(state.previewImage)
                activity.loadImage(activity.binding.imageEditor, state.previewImage)
                activity.binding.menuView.setReachLimit(state.isReachLimit)
                activity.binding.menuView.setSelectedService(state.selectedService)
                // Revert is enabled only while a template is selected.
                activity.binding.menuView.getMenuTemplate()
                    .setRevertButtonEnabled(state.selectedTemplate != null)
                activity.binding.menuView.getMenuTemplate()
                    .setSelectedTemplate(state.selectedTemplate)
                activity.setCurrentImage(state.imagePath)
                activity.binding.menuView.getMenuFilter()
                    .setFilterTabs(state.filterTabs)
                val selectedFilter = state.selectedFilter
                activity.binding.menuView.getMenuFilter()
                    .setSelectedFilter(selectedFilter?.lut)

                val canAdjust = selectedFilter?.lut?.canAdjust()
                // The intensity slider is kept or shown only if the user is adjusting or it is
                // already visible, and the selected filter's lut can adjust. When the user is not
                // adjusting, an emission never opens the slider from hidden.
                val shouldShowAdjust = (activity.isAdjustingFilter || activity.binding.intensitySlider.getVisibility() == View.VISIBLE) &&
                    AppUtils.orFalse(canAdjust)
                activity.setIntensityVisible(shouldShowAdjust)
                // The slider value is synced to the filter's intensity whenever the lut allows
                // adjusting, even if the slider stays hidden.
                if (AppUtils.orFalse(selectedFilter?.lut?.canAdjust())) {
                    activity.binding.intensitySlider.setValue(selectedFilter!!.intensity)
                }
                activity.binding.menuView.getMenuAdjust().updateAdjustments(state.adjustState)
                val isProFilter = selectedFilter?.lut?.getPremium() == true

                // The pro banner appears only for a premium lut while the user isn't premium;
                // choosing a free filter or becoming premium hides it on the next emission.
                if (isProFilter && !AppUtils.isPremium()) {
                    activity.binding.proBanner.setTitle(activity.getString(R.string.pro_preset_banner_title_pro_filter))
                    activity.binding.proBanner.setUnlockButtonClickListener(UnlockFilterAction(activity, 1))
                    activity.binding.proBanner.setVisibility(View.VISIBLE)
                } else {
                    activity.binding.proBanner.setVisibility(View.GONE)
                }

                val graphicView = activity.binding.imageEditor.binding.graphicView as EditorGraphicView
                // Graphics are reset first, then the container's child views are reconciled
                // against the ids in state.
                graphicView.resetGraphics()

                val selectedIds = state.graphics?.ids ?: emptyList()

                // Remove any views that are no longer selected
                val staleViews = graphicView.getGraphicContainer().children.toList()
                    .filter { !selectedIds.contains(it.id) }
                for (view in staleViews) {
                    graphicView.getGraphicContainer().removeView(view)
                }

                // Add views for any newly selected graphics that are not yet in the container
                val missingIds = selectedIds.filter { id ->
                    val currentIds = graphicView.getGraphicContainer().children.toList()
                        .map { it.id }
                    !currentIds.contains(id)
                }
                for (id in missingIds) {
                    val graphicToAdd = graphicView.graphicViews.find { it.id == id }
                    if (graphicToAdd != null) {
                        graphicView.getGraphicContainer().addView(graphicToAdd)
                    }
                }

                // The refresh job starts on the activity's lifecycle scope only after the
                // container matches state.
                activity.lifecycleScope.launch(block = EditorRefreshJob(activity))
            }
            16 -> {
                val state = p1 as EditorToolbarState
                val activity = receiver as MainEditorActivity
                activity.binding.topAppBar.setUndoButtonEnabled(state.canUndo)
                activity.binding.topAppBar.setRedoButtonEnabled(state.canRedo)
                activity.binding.topAppBar.setSaveButtonState(state.saveButtonState)
                activity.binding.topAppBar.setSaveCount(state.saveCount)
                // The preview button is shown only when there is an edit to undo.
                activity.binding.btnPreview.setVisibility(if (state.canUndo) View.VISIBLE else View.GONE)
            }

            17 -> {
                val saveState = p1 as SaveResultState
                val activity = receiver as MainEditorActivity
                // showResult is a one-shot flag: after the dialog is shown it is set back to false
                // while the result is kept, so later emissions don't show the dialog again.
                if (saveState.showResult) {
                    activity.showSaveResultDialog(saveState.result, ActivityAction(activity, 15))
                    activity.viewModel.saveState.update { SaveResultState(it.result, false) }
                }
            }

            18 -> {
                val state = p1 as AiArtUiState
                val activity = receiver as AiArtActivity

                // Show/hide UI based on processing state
                val loadingMessage = state.loadingMessage
                // The overlay covers both a loading message and processing, while the processing
                // view is tied to processing alone; Done needs a current result.
                activity.binding.loadingOverlay.visibility = if (loadingMessage != null || state.isProcessing) View.VISIBLE else View.GONE
                activity.binding.processingView.visibility = if (state.isProcessing) View.VISIBLE else View.GONE
                val currentResult = state.currentResult
                activity.binding.bottomBar.setButtonDoneEnabled(currentResult != null)

                when {
                    // A loading message's resource is shown in the loader; without one the loader
                    // is hidden on each emission.
                    loadingMessage != null -> activity.showLoading(activity.getString(loadingMessage.resId))
                    else -> activity.hideLoading()
                }

                // The refresh tooltip is shown once: the preference records it and the state flag
                // is cleared, so the next emission skips this block.
                if (state.showRefreshTooltip) {
                    TooltipManager.show(activity.binding.refreshButton, TooltipType.ANIME_REFRESH, 80, null)
                    val viewModel = activity.viewModel
                    AppUtils.putBoolean(AppPreferences.get(), "IS_ANIME_REFRESH_TOOLTIP_SHOWED", true)
                    viewModel.uiState.update { it.copy(showRefreshTooltip = false) }
                }
                val rateLimitSeconds = state.rateLimitSeconds
                if (rateLimitSeconds != null) {
                    // With whole seconds, 125 becomes "2m5s" and 59 becomes "0m59s".
                    val formattedTime = "${rateLimitSeconds / 60}m${rateLimitSeconds % 60}s"
                    val spannableBuilder = SpannableStringBuilder()
                    val fullText = activity.getString(R.string.popup_error_rate_limit_body, formattedTime)
                    spannableBuilder.append(fullText)
                    // The bold span covers the first place the formatted time occurs in the
                    // localized body text.
                    val start = fullText.indexOf(formattedTime)
                    val end = formattedTime.length + start
                    spannableBuilder.setSpan(
                        StyleSpan(Typeface.BOLD),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    val message = SpannedString(spannableBuilder)
                    val title = activity.getString(R.string.popup_error_rate_limit_title)
                    val action = DialogAction(activity, 18)
                    val icon: Int? = R.drawable.ic_server_outage
                    val partnerDialog = AlertPopupDialog()
                    partnerDialog.message = message
                    partnerDialog.title = title
                    partnerDialog.onConfirm = action
                    partnerDialog.onCancel = null
                    // The dialog is not cancelable, so the user closes it through the confirm
                    // action rather than by back or outside taps.
                    partnerDialog.isCancelable = false
                    partnerDialog.iconRes = icon
                    partnerDialog.messageGravity = Gravity.CENTER
                    partnerDialog.onDismiss = null
                    partnerDialog.show(activity.supportFragmentManager, null)
                    // rateLimitSeconds is cleared right after showing, so one rate-limit value
                    // shows one dialog.
                    activity.viewModel.uiState.update { it.copy(rateLimitSeconds = null) }
                }

                val selectedEffect = state.selectedEffect
                // The none button is selected exactly when no effect is chosen.
                activity.binding.noneStyleButton
                    .isSelected =
                    (selectedEffect == null)

                val styleController = activity.styleController.value
                // Styles come from the selected category, or an empty list when none is selected,
                // and the selection is matched by style id.
                styleController.setStyles(state.selectedCategory?.styles ?: emptyList())
                styleController.setSelectedStyle(selectedEffect?.getStyleId())

                activity.binding.statusView.bind(state.usageCount, state.usageLimit)

                // Build the category tabs once
                if (activity.binding.tabLayout.getTabCount() <= 0) {
                    val categories = state.categories
                    if (categories.isNotEmpty()) {
                        categories.map { it.name }.forEach {
                            val addedTab = activity.binding.tabLayout.newTab()
                            addedTab.setText(it)
                            activity.binding.tabLayout.addTab(addedTab)
                        }
                    }
                }
                // Update Image Display
                val resultPath = currentResult?.path ?: ""

                // An empty path means there is no result yet, so the original file is shown and
                // the result badge is hidden.
                if (resultPath.isNotEmpty()) {
                    activity.setCurrentImage(resultPath)
                    activity.binding.resultBadge.visibility = View.VISIBLE

                    activity.loadImage(activity.binding.imageView, Uri.fromFile(File(resultPath)))
                } else {
                    activity.setCurrentImage(state.originalPath)
                    activity.binding.resultBadge.visibility = View.GONE

                    activity.loadImage(activity.binding.imageView, Uri.fromFile(File(state.originalPath)))
                }
                val history = state.history
                // Undo and redo follow the current result's place in history. With three entries
                // and the second current, index 1 enables both. With no current result, indexOf
                // gives -1, which disables undo and enables redo whenever history has entries.
                activity.binding.topAppBar.setUndoButtonEnabled(history.indexOf(currentResult) > 0)
                activity.binding.topAppBar.setRedoButtonEnabled(history.indexOf(currentResult) < history.size - 1)
                activity.binding.topAppBar.setBackButtonEnabled(currentResult != null)

                // The preset preview shows only while no preset is applied and the selected effect
                // offers a preview; the pro banner is hidden meanwhile and otherwise follows
                // showBanner.
                val showPresetPreview = !state.isPresetApplied && AppUtils.orFalse(selectedEffect?.isPresetPreviewAvailable())
                activity.binding.presetOverlay.visibility = if (showPresetPreview) View.VISIBLE else View.GONE
                activity.binding.presetPreview.visibility = if (showPresetPreview) View.VISIBLE else View.GONE
                if (showPresetPreview) {
                    activity.proBannerView.visibility = View.GONE
                } else {
                    activity.proBannerView.visibility = if (activity.viewModel.showBanner.value) View.VISIBLE else View.GONE
                }

                // Only the first preview is used, and a missing url is passed as an empty string.
                val preset = selectedEffect?.getProPresetPreviews()?.firstOrNull()
                if (preset != null) {
                    activity.binding.presetPreview.setImageUrls(
                        preset.getImageUrl() ?: "",
                        preset.getResultUrl() ?: ""
                    )
                }

                // During the preset preview, Apply replaces Done in the bottom bar.
                if (showPresetPreview) {
                    activity.binding.bottomBar.setApplyButtonVisible(true)
                    activity.binding.bottomBar.setDoneButtonVisible(false)
                } else {
                    activity.binding.bottomBar.setApplyButtonVisible(false)
                    activity.binding.bottomBar.setDoneButtonVisible(true)
                }
            }

            // Kinds 19 to 28, apart from 21 and 23, delegate to helpers, and the helper's return
            // value is returned as is.
            19 -> { return updateAiHairScreen(p1 as AiHairUiState, p2) }
            20 -> { return updateCropScreen(p1 as CropUiState, p2) }
            21 -> {
                // CropImageView loads the emitted uri asynchronously.
                val url = p1 as Uri
                val binding = (receiver as CropActivity).binding
                binding.cropImageView.setImageUriAsync(url)
            }

            22 -> { return updateTextInputScreen(p1 as TextStyleState, p2) }
            // The received list replaces the ItemList's contents through set.
            23 -> {
                (receiver as ItemList).set(p1 as List<*>)
            }

            24 -> { return handleCropImageResult(p1 as UiEvent, p2) }
            25 -> { return updateEditBackgroundScreen(p1 as EditBackgroundUiState, p2) }
            26 -> { return handleEditBackgroundResult(p1 as UiEvent, p2) }
            27 -> { return updateRestorationScreen(p1 as RestorationUiState, p2) }
            28 -> { return updateBeforeAfterPreview(p1 as RestorationUiState, p2) }
            else -> { // kind 29
                // While the pro preset menu is showing, template taps on the layer canvas are
                // turned off; they come back when the menu hides.
                val isMenuVisible = p1 as Boolean
                val activity = receiver as LayerEditorActivity
                activity.binding.proPresetMenuLayout.visibility = if (isMenuVisible) View.VISIBLE else View.GONE
                activity.binding.layerCanvas.setTemplateClickable(!isMenuVisible)
            }
        }
        return Unit
    }

    /**
     * Renders the hair screen the way kind 18 renders the art screen, except that styles come
     * straight from state.styles, the rate-limit dialog gets DialogAction 19 instead of 18, and no
     * category tabs are built.
     */
    private fun updateAiHairScreen(state: AiHairUiState, continuation: Any?): Any {
        val activity = receiver as AiHairActivity
        val binding = activity.binding

        // Show the loading overlay if a message is present or processing is running
        val loadingMessage = state.loadingMessage
        // The overlay follows either a loading message or processing; the processing view follows
        // processing alone.
        binding.loadingOverlay.visibility = if (loadingMessage != null || state.isProcessing) View.VISIBLE else View.GONE
        binding.processingView.visibility = if (state.isProcessing) View.VISIBLE else View.GONE

        val currentResult = state.currentResult
        binding.bottomBar.setButtonDoneEnabled(currentResult != null)

        when {
            loadingMessage != null -> activity.showLoading(activity.getString(loadingMessage.resId))
            else -> activity.hideLoading()
        }

        if (state.showRefreshTooltip) {
            // Writes the same tooltip preference key as the art screen and then clears the state
            // flag, so the tooltip shows once.
            TooltipManager.show(binding.refreshButton, TooltipType.ANIME_REFRESH, 80, null)
            val viewModel = activity.viewModel
            AppUtils.putBoolean(AppPreferences.get(), "IS_ANIME_REFRESH_TOOLTIP_SHOWED", true)
            viewModel.uiState.update { it.copy(showRefreshTooltip = false) }
        }
        val rateLimitSeconds = state.rateLimitSeconds
        if (rateLimitSeconds != null) {
            // Same minute and second format as the art screen, for example 61 gives "1m1s".
            val formattedTime = "${rateLimitSeconds / 60}m${rateLimitSeconds % 60}s"
            val spannableBuilder = SpannableStringBuilder()
            val fullText = activity.getString(R.string.popup_error_rate_limit_body, formattedTime)
            spannableBuilder.append(fullText)
            val start = fullText.indexOf(formattedTime)
            val end = formattedTime.length + start
            spannableBuilder.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val message = SpannedString(spannableBuilder)
            val title = activity.getString(R.string.popup_error_rate_limit_title)
            val action = DialogAction(activity, 19)
            val icon: Int? = R.drawable.ic_server_outage

            val partnerDialog = AlertPopupDialog()
            partnerDialog.message = message
            partnerDialog.title = title
            partnerDialog.onConfirm = action
            partnerDialog.onCancel = null
            partnerDialog.isCancelable = false
            partnerDialog.iconRes = icon
            partnerDialog.messageGravity = Gravity.CENTER
            partnerDialog.onDismiss = null
            partnerDialog.show(activity.supportFragmentManager, null)
            // Cleared after showing, so the dialog appears once per rate-limit value.
            activity.viewModel.uiState.update { it.copy(rateLimitSeconds = null) }
        }

        val selectedStyle = state.selectedStyle
        binding.noneStyleButton
            .isSelected =
            (selectedStyle == null)

        val hairstyleController = activity.styleController.value
        // The style list comes straight from state rather than from a selected category.
        hairstyleController.setStyles(state.styles)
        hairstyleController.setSelectedStyle(selectedStyle?.getStyleId())

        binding.statusView.bind(state.usageCount, state.usageLimit)

        // Update Image Display
        val resultPath = currentResult?.path ?: ""

        // Falls back to the original file when no result path is present.
        if (resultPath.isNotEmpty()) {
            activity.setCurrentImage(resultPath)
            binding.resultBadge.visibility = View.VISIBLE

            activity.loadImage(binding.imageView, Uri.fromFile(File(resultPath)))
        } else {
            activity.setCurrentImage(state.originalPath)
            binding.resultBadge.visibility = View.GONE

            activity.loadImage(binding.imageView, Uri.fromFile(File(state.originalPath)))
        }
        val history = state.history
        // Same history rule as the art screen: two entries with the first current disable undo and
        // enable redo.
        binding.topAppBar.setUndoButtonEnabled(history.indexOf(currentResult) > 0)
        binding.topAppBar.setRedoButtonEnabled(history.indexOf(currentResult) < history.size - 1)
        binding.topAppBar.setBackButtonEnabled(currentResult != null)

        // The preset preview needs a style that offers one and no preset applied yet; the pro
        // banner and the Apply and Done buttons switch with it.
        val showPresetPreview = !state.isPresetApplied && AppUtils.orFalse(selectedStyle?.isPresetPreviewAvailable())
        binding.presetOverlay.visibility = if (showPresetPreview) View.VISIBLE else View.GONE
        binding.presetPreview.visibility = if (showPresetPreview) View.VISIBLE else View.GONE
        if (showPresetPreview) {
            activity.proBannerView.visibility = View.GONE
        } else {
            activity.proBannerView.visibility = if (activity.viewModel.showBanner.value) View.VISIBLE else View.GONE
        }

        val preset = selectedStyle?.getProPresetPreviews()?.firstOrNull()
        if (preset != null) {
            binding.presetPreview.setImageUrls(
                preset.getImageUrl() ?: "",
                preset.getResultUrl() ?: ""
            )
        }

        if (showPresetPreview) {
            binding.bottomBar.setApplyButtonVisible(true)
            binding.bottomBar.setDoneButtonVisible(false)
        } else {
            binding.bottomBar.setApplyButtonVisible(false)
            binding.bottomBar.setDoneButtonVisible(true)
        }

        return Unit
    }

    /**
     * Pushes the crop options and selection to the menu, syncs the crop view's rotation and flip
     * with state, then applies the selected option's step and the undo and redo flags.
     */
    private fun updateCropScreen(state: CropUiState, continuation: Any?): Any {
        val activity = receiver as CropActivity
        val binding = activity.binding
        binding.cropMenu.setCropOptions(state.options)
        val selected = state.selectedCrop
        binding.cropMenu.setSelectedCrop(selected)

        val currentCropView = binding.cropImageView

        // Sync rotation
        val currentRot = currentCropView.getRotatedDegrees()
        // The difference between the state's rotation and the view's current degrees is passed.
        // For example, state 180 with the view at 90 passes 90, and matching values pass 0.
        currentCropView.g(state.rotation - currentRot)

        // Sync flip
        if (state.isFlipped != currentCropView.l) {
            currentCropView.c()
        }

        // When the selection equals CropRotate or CropFlip, none of the per-option steps below run
        // and only the syncing above applies.
        if (selected != CropRotate && selected != CropFlip) {
            if (selected is CropReset) {
                // Reset zoom, offset and flip, then restore the crop window over the whole image
                currentCropView.E = 1.0f
                currentCropView.F = 0.0f
                currentCropView.G = 0.0f
                currentCropView.k = currentCropView.j
                currentCropView.l = false
                currentCropView.m = false
                currentCropView.a(currentCropView.width, currentCropView.height, false, false)
                val overlay = currentCropView.b!!
                if (overlay.L) {
                    overlay.f()
                    overlay.invalidate()
                    val listener = overlay.h
                    if (listener != null) {
                        (listener as CropImageView).e(false, true)
                    }
                }
                // The whole image's width and height are passed as the pair, for example 4000 and
                // 3000 for a 4000x3000 image; nothing is passed when no image rect is available.
                val wholeImageRect = currentCropView.getWholeImageRect()
                if (wholeImageRect != null) {
                    currentCropView.h(wholeImageRect.width(), wholeImageRect.height())
                }
            } else if (selected is CropFlip) {
                currentCropView.c()
            } else if (selected is CropRotate) {
                currentCropView.g(90)
            } else if (selected is CropFree) {
                // Free cropping turns off CropImageView's fixed aspect ratio.
                currentCropView.setFixedAspectRatio(false)
            } else if (selected is CropSquare) {
                // Each fixed option passes its width and height pair: 1 and 1 for square, 4 and 5,
                // 9 and 16; the custom option passes its stored ratioX and ratioY.
                currentCropView.h(1, 1)
            } else if (selected is CropRatio4x5) {
                currentCropView.h(4, 5)
            } else if (selected is CropRatio9x16) {
                currentCropView.h(9, 16)
            } else if (selected is CropCustomRatio) {
                currentCropView.h(selected.ratioX, selected.ratioY)
            }
        }

        binding.topAppBar.apply {
            setUndoButtonEnabled(state.canUndo)
            setRedoButtonEnabled(state.canRedo)
        }
        return Unit
    }

    /**
     * Applies the text style state to the font list, sliders, toggle buttons, colour pickers and
     * the text input. The input's typeface, spacing, alignment, line height, decoration flags,
     * colours, outline and shadow are all recomputed on each emission.
     */
    private fun updateTextInputScreen(state: TextStyleState, continuation: Any?): Any {
        val activity = receiver as EditorTextInputActivity
        val adapter = activity.fontController.value
        adapter.setSelectedFont(state.font)

        val binding = activity.binding
        binding.letterSpacingSlider.setValue(state.letterSpacing)
        binding.lineHeightSlider.setValue(state.lineHeight)

        binding.alignLeftButton.isSelected = (state.alignment == TextAlignment.LEFT)
        binding.alignCenterButton.isSelected = (state.alignment == TextAlignment.CENTER)
        binding.alignRightButton.isSelected = (state.alignment == TextAlignment.RIGHT)
        binding.boldButton.isSelected = state.isBold
        binding.italicButton.isSelected = state.isItalic
        binding.underlineButton.isSelected = state.isUnderline
        binding.strikethroughButton.isSelected = state.isStrikethrough
        binding.opacitySlider.setValue(state.opacity)

        val outlineColorController = activity.outlineColorController.value
        outlineColorController.setSelectedItem(state.outlineColor)

        binding.outlineWidthSlider.setValue(state.outlineWidth)
        binding.outlineAlphaSlider.setValue(state.outlineAlpha)

        val shadowColorController = activity.shadowColorController.value
        shadowColorController.setSelectedItem(state.shadowColor)

        binding.shadowOpacitySlider.setValue(state.shadowOpacity)
        binding.shadowBlurSlider.setValue(state.shadowBlur)
        binding.shadowAngleSlider.setValue(state.shadowAngle)
        binding.shadowDistanceSlider.setValue(state.shadowDistance)

        val typeface = FontLoader.load(state.font, activity)
        binding.textInput.apply {
            when {
                // Bold and italic combine into one typeface style: both set gives BOLD_ITALIC, and
                // neither leaves the plain typeface.
                state.isBold && !state.isItalic -> setTypeface(typeface, Typeface.BOLD)
                state.isItalic && !state.isBold -> setTypeface(typeface, Typeface.ITALIC)
                state.isBold && state.isItalic -> setTypeface(typeface, Typeface.BOLD_ITALIC)
                else -> setTypeface(typeface)
            }
            // TextView letter spacing is in ems, so a state value of 5 becomes 0.5 em.
            letterSpacing = state.letterSpacing / 10f

            // Alignment
            val gravity = when (state.alignment) {
                TextAlignment.LEFT -> Gravity.START
                TextAlignment.RIGHT -> Gravity.END
                TextAlignment.CENTER -> Gravity.CENTER
            }
            setGravity(gravity)

            // 100 keeps the default line height and remembers it as the base for scaling
            if (state.lineHeight == 100) {
                // Later non-100 values scale from the base captured here, so a scaled height uses
                // the base from the last time 100 was applied.
                activity.baseLineHeight = lineHeight
            } else {
                // With integer values, base 60 and value 150 give 60 * 150 / 100 = 90, and base 50
                // and value 33 give 16 after truncation.
                val scaledLineHeight = activity.baseLineHeight * state.lineHeight / 100
                TextViewHelper.setLineHeight(activity.binding.textInput, scaledLineHeight)
            }

            // Underline & Strikethrough
            if (state.isUnderline) {
                // Each decoration is added with a bitwise or and removed, only when currently set,
                // by masking with the flag's inverse, which leaves the other paint flags alone.
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            } else if (paintFlags and Paint.UNDERLINE_TEXT_FLAG > 0) {
                paintFlags = paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            }

            if (state.isStrikethrough) {
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else if (paintFlags and Paint.STRIKE_THRU_TEXT_FLAG > 0) {
                paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }

            // Text color
            state.textColor?.let {
                // Color.parseColor throws on a string it cannot parse. The colour is set before
                // the opacity step so that step keeps the new RGB.
                activity.textColorController.value.setSelectedItem(it)
                activity.binding.textInput.setTextColor(Color.parseColor(it))
            }
            // Opacity is applied as the alpha channel of the text color
            val alpha = (state.opacity * 2.55).toInt()
            val color = (alpha shl 24) or (currentTextColor and 0x00FFFFFF)
            setTextColor(color)
            setHintTextColor(color)

            // Outline
            outlineColor = state.outlineColor?.let { Color.parseColor(it) }
            outlineWidth = state.outlineWidth
            outlineAlpha = state.outlineAlpha

            invalidate()

            // Shadow
            val shadowColorHex = state.shadowColor
            if (shadowColorHex != null) {
                // Shadow alpha uses the same 0 to 100 scaling as text opacity, so 100 gives 255,
                // combined with the parsed colour's RGB.
                val shadowColor = ((state.shadowOpacity * 2.55).toInt() shl 24) or (Color.parseColor(shadowColorHex) and 0x00FFFFFF)
                // The angle in degrees becomes offsets: 90 with distance 10 gives dx about 0 and
                // dy 10, which moves the shadow down because screen y grows downward. Blur is
                // divided by 10, so 25 becomes a 2.5 radius.
                val radians = Math.toRadians(state.shadowAngle.toDouble())
                val dx = Math.cos(radians).toFloat() * state.shadowDistance
                val dy = Math.sin(radians).toFloat() * state.shadowDistance
                setShadowLayer(state.shadowBlur / 10f, dx, dy, shadowColor)
            } else {
                // With no shadow colour a zero radius is passed, which removes the shadow layer.
                setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
            }
        }

        return Unit
    }

    /**
     * Handles one-time events from the crop screen.
     */
    private fun handleCropImageResult(state: UiEvent, continuation: Any?): Any {
        val fragment = receiver as CropImageFragment
        // Only ActionEvent values go to the hosting BaseActivity, together with a callback bound
        // to this fragment and event; other events, or a host of another type, are ignored.
        if (state is ActionEvent) {
            val host = fragment.activity as? BaseActivity
            host?.performAction(state.type, state.extra, EventCallback(18, fragment, state))
        }
        return Unit
    }

    /**
     * Renders the edit background state.
     */
    private fun updateEditBackgroundScreen(state: EditBackgroundUiState, continuation: Any?): Any {
        val fragment = receiver as EditBackgroundFragment
        val binding = fragment.binding

        // binding!! throws if the fragment's view is gone; a null image keeps the editor's current
        // bitmap.
        state.image?.let { binding!!.editorView.setInitialImageBitmap(it) }

        // Null background types count as empty, which skips tab syncing and the selection
        // controller updates entirely.
        val backgroundTabs = state.backgroundTypes ?: emptyList()
        val selectedBackground = state.selection
        val selectedId = selectedBackground?.second

        // --- Sync TabLayout with State ---
        if (backgroundTabs.isNotEmpty()) {
            // Rebuild the tabs when fewer are shown than background types
            if (binding!!.tabLayout.getTabCount() < backgroundTabs.size) {
                // Listeners are cleared before the tabs are added, and the fragment's listener is
                // attached only afterwards, so the automatic selection of the first added tab
                // doesn't reach the fragment.
                binding.tabLayout.removeAllTabs()
                binding.tabLayout.clearOnTabSelectedListeners()
                backgroundTabs.forEach { backgroundItem ->
                    val tab = binding.tabLayout.newTab()
                    tab.setText(backgroundItem.title())
                    binding.tabLayout.addTab(tab)
                }
                binding.tabLayout.addOnTabSelectedListener(
                    TabSelectedCallback(fragment, 8)
                )
            }

            // Sync the selected tab
            if (binding.tabLayout.getSelectedTabPosition() != state.selectedTabIndex) {
                // Selecting only when positions differ avoids a listener callback for a tab that
                // is already chosen; an index with no tab gives null and nothing is selected.
                binding.tabLayout.getTabAt(state.selectedTabIndex)?.select()
            }

            // selectedTabIndex must lie inside the list here, or the indexing throws
            // IndexOutOfBoundsException.
            val currentBackgroundType = backgroundTabs[state.selectedTabIndex]
            fragment.selectionController.setBackgroundType(currentBackgroundType)
            fragment.selectionController.setSelectedItemId(selectedId)
        }

        // --- Handle Content Rendering (Color, Image) ---
        if (selectedBackground != null) {
            // The pair holds the background type and the item id. Images also get the blur and the
            // background transform (a default TransformInfo when null), colours get the opacity,
            // and other types draw nothing new.
            val backgroundType = selectedBackground.first
            val itemId = selectedBackground.second
            when (backgroundType) {
                is ImageBackground -> {
                    binding!!.editorView.setImageBackground(itemId, state.blur, state.backgroundTransform ?: TransformInfo())
                }
                is ColorBackground -> {
                    binding!!.editorView.setColorBackground(itemId, state.opacity)
                }
                else -> {}
            }
        }

        // --- Update UI Labels based on State ---
        if (selectedBackground != null) {
            // Colour backgrounds bind the slider to opacity; every other type binds it to blur.
            val backgroundType = selectedBackground.first
            if (backgroundType != null) {
                when (backgroundType) {
                    is ColorBackground -> {
                        binding!!.valueLabel.setText(fragment.getString(R.string.edit_background_label_opacity))
                        binding.valueSlider.setValue(state.opacity)
                    }
                    else -> {
                        binding!!.valueLabel.setText(fragment.getString(R.string.edit_background_label_blur))
                        binding.valueSlider.setValue(state.blur)
                    }
                }
            }
        }

        // Open the saved result once
        if (state.isSaved) {
            // The result opens once, because isSaved is cleared after the call. The counter shares
            // its key with the main remove-background editor and goes up by one, for example 2 to
            // 3. With no saved uri nothing happens and isSaved stays set.
            state.savedUri?.let { savedImageUri ->
                (fragment.activity as? SaveResultHost)?.openSaveResult(
                    savedImageUri,
                    "remove_background"
                )
                fragment.viewModel.uiState.update { it.copy(isSaved = false) }
                val counter =
                    AppUtils.getInt(AppPreferences.get(), "SAVED_REMOVE_BG_IMAGE_COUNT") + 1
                AppUtils.putInt(AppPreferences.get(), "SAVED_REMOVE_BG_IMAGE_COUNT", counter)
            }
        }

        val message = state.message
        if (message != null) {
            val resId = message.resId
            // A resource id of 0 means no text and is passed as null to the message task; a null
            // message runs the clearing task instead.
            val messageRes: Int? = if (resId == 0) null else resId
            fragment.viewLifecycleOwner.lifecycleScope.f(ShowMessageTask(messageRes, fragment))
        } else {
            fragment.viewLifecycleOwner.lifecycleScope.f(ClearMessageTask(fragment))
        }

        val snapLayerImageView = binding!!.editorView.getObjectLayerView()
        // The object layer gets a default TransformInfo when the state has none.
        snapLayerImageView.setTransformInfo(state.objectTransform ?: TransformInfo())

        // Controls are refreshed after all views have been updated.
        fragment.updateControls()
        // The preview button switches to its limit state once the view model reports the
        // "editor_preview" limit reached; the counter shows previewCount either way.
        val previewType =
            if (BaseViewModel.isLimitReached(fragment.viewModel, "editor_preview")) {
                PreviewButtonState.LIMIT
            } else PreviewButtonState.ENABLE
        binding.previewButton.setState(previewType)
        binding.previewButton.setCounter(state.previewCount)

        return Unit
    }

    /**
     * Handles one-time events from the edit background screen.
     */
    private fun handleEditBackgroundResult(state: UiEvent, continuation: Any?): Any {
        val fragment = receiver as EditBackgroundFragment
        if (state is ActionEvent) {
            val host = fragment.activity as? BaseActivity
            // Same forwarding as the crop screen's event handler, with this fragment and event in
            // the callback.
            host?.performAction(state.type, state.extra, EventCallback(19, fragment, state))
        }
        return Unit
    }

    /**
     * Renders the restoration screen: the processing overlay, the loader text, the image or video
     * result area, the media buttons and the result view.
     */
    private fun updateRestorationScreen(state: RestorationUiState, continuation: Any?): Any {
        val activity = receiver as RestorationActivity
        val binding = activity.binding

        // Show/hide UI based on processing state
        binding.processingOverlay.visibility = if (state.isProcessing) View.VISIBLE else View.GONE
        binding.processingView.visibility = if (state.isProcessing) View.VISIBLE else View.GONE

        val loadingMessage = state.loadingMessage
        if (loadingMessage != null) {
            val resId = loadingMessage.resId
            // A message id of 0 shows the loader with empty text.
            activity.showLoading(if (resId != 0) activity.getString(resId) else "")
        } else {
            activity.hideLoading()
        }

        // Image mode shows the image result on each emission; any other media type attaches the
        // video fragment into media_container.
        if (state.mediaType == MediaType.IMAGE) {
            activity.showImageResult()
        } else {
            // Video mode: attach the video result fragment once
            if (activity.getSupportFragmentManager()
                    .findFragmentByTag("RestorationVideoResultFragment") == null
            ) {
                // The tag lookup keeps the fragment from being replaced on each emission.
                // commitAllowingStateLoss lets the commit go through even after state was saved,
                // and the change can then be lost if the activity is restored.
                activity.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.media_container, RestorationVideoResultFragment(), "RestorationVideoResultFragment")
                    .commitAllowingStateLoss()
            }
        }

        // In image mode the image button is enabled and the video button disabled; in any other
        // mode it is the reverse.
        val isImageSelected = state.mediaType == MediaType.IMAGE
        binding.videoButton.setEnabled(!isImageSelected)
        binding.imageButton.setEnabled(isImageSelected)
        // The result view shows only for a non-null, non-empty result image.
        binding.resultView.visibility = if (!state.resultImage.isNullOrEmpty()) View.VISIBLE else View.GONE

        return Unit
    }

    /**
     * Feeds the image fragment's before/after slider. The before image serves as both placeholder
     * and before layer and starts the original-image load job, and the result image becomes the
     * after layer.
     */
    private fun updateBeforeAfterPreview(state: RestorationUiState, continuation: Any?): Any {
        val fragment = receiver as RestorationImageResultFragment
        val beforeImage = state.beforeImage
        if (beforeImage != null) {
            // requireNotNull throws IllegalArgumentException if the fragment's binding is gone.
            val binding = requireNotNull(fragment.binding)
            (binding.slider as BeforeAfterImageSlider).setPlaceholder(beforeImage)
            val binding2 = requireNotNull(fragment.binding)
            (binding2.slider as BeforeAfterImageSlider).setBeforeImage(beforeImage)
            // The load job runs on the view lifecycle scope and is launched again on every
            // emission that carries a before image.
            fragment.viewLifecycleOwner.lifecycleScope.launch(block = LoadOriginalImageJob(fragment, beforeImage))
        }
        val resultImage = state.resultImage
        // A null result leaves the after side as it was.
        if (resultImage != null) {
            val binding3 = requireNotNull(fragment.binding)
            (binding3.slider as BeforeAfterImageSlider).setAfterImage(
                resultImage,
                true
            )
        }
        return Unit
    }

}
