/*
 * Performs one editor action, or builds one editor object, each time it is invoked, choosing the
 * branch by the selector fixed at construction. The history branches edit the view model's undo
 * and redo stacks, rewrite editorState through copy inside update, and finish with
 * updateButtonStates, returning Unit. Other selectors build a picker router, clear or set the
 * preview, open the premium screen, or inflate the editor layout and bind its children. Any
 * selector outside 0 to 7 resolves EditorViewModel through Koin with the activity's view model
 * store and scope.
 */
package app.editor3

import android.view.ViewStub
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.holder.MainEditorBinding
import com.google.android.material.slider.Slider
import kotlinx.coroutines.flow.update
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.EditorTabLayout
import ixvelio.app.remove.customview.EditorTopAppBar
import ixvelio.app.remove.customview.ProPresetBannerView
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.screen.editor.customview.EditorCanvasView
import ixvelio.app.remove.screen.editor.customview.EditorMenuView
import ixvelio.app.remove.screen.picker.PickupImageRouter
import premium.PremiumIntents
import ixvelio.app.remove.screen.removeobj.RemoveObjectButton

internal class EditorViewBinder(
	private val activity: MainEditorActivity,
	private val selector: Int,
) : () -> Any {
	/**
	 * The opt-in is for the Koin scope and view model calls in the last branch.
	 */
	@OptIn(KoinInternalApi::class)
	override fun invoke(): Any = when (selector) {
		// Selector 0 builds a PickupImageRouter from the view model's picker interface and the
		// activity's result callback.
		0 -> PickupImageRouter(activity, activity.viewModel.pickerInterface, true, activity.resultCallback)

		1 -> {
			val viewModel = activity.viewModel
			val undoStack = viewModel.editHistory.undoStack
			// Drop the newest entries that still carry an applied template
			var top = undoStack.lastOrNull() as EditState?
			while (top != null && top.currentAppliedTemplate != null) {
				undoStack.pop()
				top = undoStack.lastOrNull() as EditState?
			}
			// If every entry carried a template, the stack is now empty and the original image is
			// used.
			val entry = undoStack.lastOrNull() as EditState?
			val uri = entry?.uri ?: viewModel.sourceUri()
			// Only filter, template and cut-out are taken from the surviving entry, or cleared
			// when none survives. adjustState and stickerState keep their current values, unlike
			// the reset in selector 3.
			viewModel.editorState.update { state ->
				state.copy(
					editingUri = uri,
					filterState = entry?.filterState,
					currentAppliedTemplate = entry?.currentAppliedTemplate,
					removedImageData = entry?.removedImageData
				)
			}
			// Runs after the stack and state changes, so it sees them in their new form.
			viewModel.updateButtonStates()
			Unit
		}

		2 -> activity.viewModel.previewState.update { null }

		3 -> {
			val viewModel = activity.viewModel
			val history = viewModel.editHistory
			// Full reset: both stacks are emptied, and the editor goes back to the original image
			// with no filter, adjustment, sticker, template or cut-out.
			history.undoStack.clear()
			history.redoStack.clear()
			viewModel.editorState.update { state ->
				state.copy(
					editingUri = viewModel.sourceUri(),
					filterState = null,
					adjustState = null,
					stickerState = null,
					currentAppliedTemplate = null,
					removedImageData = null
				)
			}
			viewModel.updateButtonStates()
			Unit
		}

		// Selector 4 opens the premium screen with select_filter as its source.
		4 -> activity.startActivity(
			PremiumIntents.createIntent(
				activity,
				source = "select_filter"
			)
		)

		5 -> {
			val viewModel = activity.viewModel
			// Drops the top redo entry. An empty stack is left alone, but the buttons are still
			// refreshed.
			val redoStack = viewModel.editHistory.redoStack
			if (!redoStack.isEmpty()) {
				redoStack.pop()
			}
			viewModel.updateButtonStates()
			Unit
		}

		// Selector 6 renders the canvas to a bitmap and passes it to the view model as the
		// preview.
		6 -> activity.viewModel.setPreviewBitmap(activity.binding.canvas.renderToBitmap())

		// Selector 7 inflates the editor layout with no parent. The run block lets the success
		// path leave early with return@run, while every failure falls through to the throw.
		7 -> run {
			val layoutInflater = activity.layoutInflater
			val view = layoutInflater.inflate(R.layout.activity_main_editor, null, false)
			// Id of the first required child that could not be found
			var missingId = R.id.btnPreview
			// Each child is looked up only after the previous one was found, and missingId is set
			// just before its lookup, so on the first null it names that child. For example, a
			// found canvas with no canvas_bottom_overlay leaves missingId at
			// canvas_bottom_overlay.
			val btnPreview = com.bumptech.glide.d_2.o(R.id.btnPreview, view) as ImageButton?
			if (btnPreview != null) {
				missingId = R.id.canvas
				val canvas = com.bumptech.glide.d_2.o(R.id.canvas, view) as EditorCanvasView?
				if (canvas != null) {
					missingId = R.id.canvas_bottom_overlay
					// This overlay, and watermark_container further down, must be present but are
					// not passed to MainEditorBinding.
					if ((com.bumptech.glide.d_2.o(R.id.canvas_bottom_overlay, view) as ConstraintLayout?) != null) {
						missingId = R.id.editor_menu
						val editorMenu = com.bumptech.glide.d_2.o(R.id.editor_menu, view) as EditorMenuView?
						if (editorMenu != null) {
							missingId = R.id.editor_tabs
							val editorTabs = com.bumptech.glide.d_2.o(R.id.editor_tabs, view) as EditorTabLayout?
							if (editorTabs != null) {
								missingId = R.id.pro_preset_banner
								val proPresetBanner = com.bumptech.glide.d_2.o(R.id.pro_preset_banner, view) as ProPresetBannerView?
								if (proPresetBanner != null) {
									missingId = R.id.remove_button
									val removeButton = com.bumptech.glide.d_2.o(R.id.remove_button, view) as RemoveObjectButton?
									if (removeButton != null) {
										missingId = R.id.slider_filter
										val sliderFilter = com.bumptech.glide.d_2.o(R.id.slider_filter, view) as Slider?
										if (sliderFilter != null) {
											missingId = R.id.suggestion_message_view_stub
											val suggestionMessageViewStub = com.bumptech.glide.d_2.o(R.id.suggestion_message_view_stub, view) as ViewStub?
											if (suggestionMessageViewStub != null) {
												missingId = R.id.tab_divider
												val tabDivider = com.bumptech.glide.d_2.o(R.id.tab_divider, view)
												if (tabDivider != null) {
													missingId = R.id.topAppBar
													val topAppBar = com.bumptech.glide.d_2.o(R.id.topAppBar, view) as EditorTopAppBar?
													if (topAppBar != null) {
														missingId = R.id.view_slider_blur
														val viewSliderBlur = com.bumptech.glide.d_2.o(R.id.view_slider_blur, view)
														if (viewSliderBlur != null) {
															missingId = R.id.watermark_container
															val watermarkContainer = com.bumptech.glide.d_2.o(R.id.watermark_container, view)
															if (watermarkContainer != null) {
																watermarkContainer as ConstraintLayout
																return@run MainEditorBinding(
																	view as ConstraintLayout,
																	btnPreview, canvas, editorMenu, editorTabs, proPresetBanner,
																	removeButton, sliderFilter, suggestionMessageViewStub, tabDivider, topAppBar,
																	viewSliderBlur
																)
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			// Reached only when a lookup returned null, and the id's resource name goes into the
			// exception message.
			val resourceName = view.resources.getResourceName(missingId)
			throw NullPointerException("Missing required view with ID: " + resourceName)
		}

		else -> resolveViewModel(
			EditorViewModel::class,
			activity.viewModelStore,
			extras = activity.defaultViewModelCreationExtras,
			scope = activity.getKoinScope()
		)
	}
}
