/*
 * Edits a template as a stack of layers: a background plus image and text layers, each shown as a
 * view in a preview and as an item in a layer menu. Layer ids are also preview view ids, so a
 * change looks the layer up in the menu controller, applies it to the matching preview view,
 * refreshes the menu item and, when an action is given, pushes an old/new pair onto the view
 * model's undo history. onCreate must run first: it sets the aspect ratio, adds the background
 * layer, loads the template's concepts and wires the menu, sheet and preview callbacks. Saving
 * renders the visible preview layers into a bitmap of the aspect ratio's size.
 */
package ixvelio.app.remove.melvovan.screen.editor.main

import androidx.activity.result.contract.ActivityResultContracts
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.editor.BaseEditorActivity
import extensions.setOnClickDebounced as setOnSafeClickListener
import coil.load
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.holder.ActivityLayerEditorBinding
import editor.LayerEditorViewModel
import app.editor.SubscriptionViewModel
import util.launchOnStarted
import extensions.orFalse
import app.flow.collectIn
import app.editor.background.applyHistoryStep
import app.flow.launchWhenState as collectWithState
import app.ui.setupWindowInsets as applyBottomInsets
import ui.setupWindowInsetsListener as applyTopInsets
import app.editor.menu.copyWith
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.editor.menu.LayerItem
import app.layer.preview.LayerView
import app.layer.preview.LayerWrapperView
import navigation.HomeNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel
import premium.PremiumBottomSheet
import editor.insertlayer.sheet.InsertLayerSheet
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.EditorBottomBar
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.addtext.AddTextDialogFragment
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem
import ixvelio.app.remove.melvovan.screen.editor.common.createTextMenuItem
import ixvelio.app.remove.melvovan.screen.editor.common.toTextItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.main.EditorMainMenuEpoxyController
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.InsertLayerTab as InsertLayerSource
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow
import ixvelio.app.remove.melvovan.screen.editor.main.model.UndoRedoLayerState
import ixvelio.app.remove.melvovan.screen.editor.main.preview.EditorPreviewView
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeActivity
import ixvelio.app.remove.screen.base.ErrorState
import ixvelio.app.remove.screen.base.FinishState as FatalErrorState
import ixvelio.app.remove.melvovan.screen.editor.common.createConceptMenuItem as createImageItem
import ixvelio.app.remove.melvovan.screen.editor.common.getAdjustLayers
import ixvelio.app.remove.melvovan.screen.editor.common.getOutlineLayer
import ixvelio.app.remove.melvovan.screen.editor.common.getShadowLayer
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment.AdjustListener
import ql.MessageWriter
import app.history.EditorAction as LayerAction
import app.history.LayerChange
import app.editor.background.LayerMenuActionHandler

class LayerEditorActivity : BaseEditorActivity() {

    /**
     * Resolved through Koin and shared with the base class through the viewModel override below,
     * so both sides read the same history and state.
     */
    val viewModel2: LayerEditorViewModel by viewModel()

    override val viewModel: LayerEditorViewModel get() = viewModel2

    /**
     * Created without synchronisation, so it must only be touched from the main thread; onCreate
     * inflates it first through setContentView.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityLayerEditorBinding.inflate(layoutInflater) }

    /**
     * Throws if the intent has no ARG_TEMPLATE extra, so the screen has to be started through
     * newIntent.
     */
    val template: Template by lazy {
        intent.getParcelableExtra<Template>("ARG_TEMPLATE")!!
    }

    /**
     * A returned content URI becomes a new image layer; a cancelled result with no data does
     * nothing.
     */
    val photoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        result.data?.data?.let { insertImage(it) }
    }

    /**
     * Replaces the image of the layer picked through showImagePicker and records it as an UPDATE
     * for undo. Nothing happens if either the URI or the remembered layer id is missing.
     */
    val galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        val uri = result.data?.data
        val layerId = selectedLayerId
        if (uri != null && layerId != null) {
            updateImageLayer(layerId, true, uri, LayerAction.UPDATE)
        }
    }

    /**
     * One result can carry both a picked image and a resize result under "data"; each present part
     * is handled on its own.
     */
    val fileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        result.data?.data?.let { insertImage(it) }
        result.data?.getParcelableExtra<ResizeActivity.ResizeResult>("data")?.let { app.editor.background.applyResize(this, it) }
    }

    /**
     * The layer menu's controller holds the layer list and the separate background item that
     * findLayerById searches.
     */
    val layerController: EditorMainMenuEpoxyController
        get() = binding.menuLayer.layerItemController

    /**
     * The order of this list drives bringLayersToFront, so it also decides the drawing order in
     * the preview.
     */
    val layerItems: List<LayerItem>
        get() = binding.menuLayer.layerItemController.items

    val previewView: EditorPreviewView
        get() = binding.layerPreview

    /**
     * Set only by applyAspectRatio; createLayerItem, insertImage, scaleToAspectRatio and
     * renderTemplate read it, so they fail if they run before onCreate has applied the template's
     * ratio.
     */
    lateinit var aspectRatio: AspectRatio

    // Layer whose image is being replaced; null when a new image layer is inserted
    var selectedLayerId: Int? = null

    var pendingCallback: (() -> Unit)? = null
    var pendingJob: kotlinx.coroutines.Job? = null

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Opens [template] in the layer editor; the flags say whether the background tab starts
         * selected and whether the stock photos open at once.
         */
        @JvmStatic
        fun newIntent(
            context: android.content.Context,
            template: ixvelio.app.remove.melvovan.data.template.Template,
            backgroundSelected: Boolean,
            stockOpen: Boolean,
        ): Intent = Intent(context, LayerEditorActivity::class.java)
            .putExtra("ARG_TEMPLATE", template)
            .putExtra("ARG_BACKGROUND_SELECTED", backgroundSelected)
            .putExtra("ARG_BACKGROUND_STOCK_OPEN", stockOpen)
    }

    override fun getBottomBar(): EditorBottomBar? = null



    /**
     * Shows at most the requested menus and hides all sub menus first through the default call to
     * showSubMenu. The menu area takes the taller main height only for the main menu and collapses
     * for the others.
     */
    fun showMenu(
        showMain: Boolean = false,
        showImageMenu: Boolean = false,
        showBackgroundMenu: Boolean = false,
        showTextMenu: Boolean = false,
        showLayerMenu: Boolean = false,
    ) {
        showSubMenu()
        if (binding.menuImage.visibility == View.VISIBLE && !showImageMenu) {
            binding.menuImage.visibility = View.GONE
        }
        if (binding.menuBackground.visibility == View.VISIBLE && !showBackgroundMenu) {
            binding.menuBackground.visibility = View.GONE
        }
        if (binding.menuText.visibility == View.VISIBLE && !showTextMenu) {
            binding.menuText.visibility = View.GONE
        }
        if (binding.menuLayer.visibility == View.VISIBLE && !showLayerMenu) {
            binding.menuLayer.visibility = View.GONE
        }
        binding.menuMain.visibility = if (showMain) View.VISIBLE else View.GONE
        binding.menuImage.visibility = if (showImageMenu) View.VISIBLE else View.GONE
        binding.menuText.visibility = if (showTextMenu) View.VISIBLE else View.GONE
        binding.menuBackground.visibility = if (showBackgroundMenu) View.VISIBLE else View.GONE
        binding.menuLayer.visibility = if (showLayerMenu) View.VISIBLE else View.GONE
        val heightRes = if (showMain) R.dimen.melvovan_editor_main_menu_height else R.dimen.melvovan_editor_menu_height
        val menuLayout = binding.menuLayout
        val menuHeight = resources.getDimensionPixelSize(heightRes)
        val collapsed = !showMain
        // The height animation starts only when the target height or the collapsed state differs
        // from the current one, so repeated calls for the same menu leave the layout still.
        if (menuLayout.menuHeight != menuHeight || menuLayout.isCollapsed != collapsed) {
            android.support.v4.media.session.b_2.C(menuLayout).launch {
                menuLayout.animateHeight(menuHeight, collapsed)
            }
        }
    }

    fun showSubMenu(
        showShadow: Boolean = false,
        showOutline: Boolean = false,
        showTransform: Boolean = false,
        showAdjust: Boolean = false,
    ) {
        binding.subMenuShadow.visibility = if (showShadow) View.VISIBLE else View.GONE
        binding.subMenuOutline.visibility = if (showOutline) View.VISIBLE else View.GONE
        binding.subMenuTransform.visibility = if (showTransform) View.VISIBLE else View.GONE
        binding.subMenuAdjust.visibility = if (showAdjust) View.VISIBLE else View.GONE
    }

    /**
     * Applies only the non-null arguments. The new item comes from copyWith on the current one,
     * and the method stops if either the lookup or the copy gives null. Each change is made on the
     * menu item, then on the matching preview view, and an undo entry holding both old and new
     * items is pushed only when action is given.
     */
    fun updateLayerProperties(
        layerId: Int,
        isLocked: Boolean? = null,
        isShow: Boolean? = null,
        shadow: LayerShadow? = null,
        outline: LayerOutline? = null,
        transformInfo: LayerTransformInfo? = null,
        filters: List<LayerAdjust>? = null,
        action: LayerAction? = null,
        isReplaced: Boolean? = null,
        uri: Uri? = null,
    ) {
        val oldItem = findLayerById(layerId) ?: return
        val newItem = oldItem.copyWith(isLocked, isShow, shadow, outline, transformInfo, filters, isReplaced, uri) ?: return

        layerController.refreshLayer(newItem)

        // A replaced image needs the whole preview layer rebuilt, not a single property.
        if (isReplaced != null) {
            previewView.updateLayer(newItem)
        }
        // A locked layer's view is disabled so gestures skip it, and its bounder turns gray
        // instead of blue before it is shown again around the view.
        if (isLocked != null) {
            val preview = previewView
            preview.layerContainerView.findViewById<View>(layerId)?.isEnabled = !isLocked
            val colorRes = if (isLocked) R.color.gray else R.color.blue
            val previewBinding = preview.binding
            previewBinding.bounder.setColor(ContextCompat.getColor(preview.context, colorRes))
            previewBinding.bounder.invalidate()
            preview.layerContainerView.findViewById<View>(layerId)?.let { preview.showBounder(it) }
        }
        if (isShow != null) {
            previewView.layerContainerView.findViewById<View>(layerId)?.visibility =
                if (isShow) View.VISIBLE else View.GONE
        }
        // Shadow, outline and filters only apply to wrapper views; any other view type is skipped
        // silently.
        if (shadow != null) {
            (previewView.layerContainerView.findViewById<View>(layerId) as? LayerWrapperView)?.setShadow(shadow)
        }
        if (outline != null) {
            (previewView.layerContainerView.findViewById<View>(layerId) as? LayerWrapperView)?.setOutline(outline)
        }
        if (transformInfo != null) {
            previewView.updateLayerTransform(layerId, transformInfo)
        }
        if (filters != null) {
            val layerView = previewView.layerContainerView.findViewById<View>(layerId)
            if (layerView is LayerWrapperView) {
                layerView.setFilter(filters)
            }
        }
        // The old item passed here is what undo restores, so it must be the state from before
        // copyWith.
        if (action != null) {
            pushUndoState(LayerChange(newItem, action, oldItem))
        }
    }

    /** Selects the layer [id] in the preview: its bounder and menu shown, and gestures moving it. */
    private fun selectInPreview(id: Int) {
        // Clears the previous selection first so only one layer view carries the selected flag and
        // the multi-touch target.
        previewView.resetSelection()
        val preview = previewView
        val layerView = preview.layerContainerView.findViewById<View>(id)
        if (layerView != null) {
            layerView.isSelected = true
            preview.multiTouchListener.view = layerView
            preview.showBounder(layerView)
            preview.showObjectMenu(layerView)
        }
    }

    /**
     * Called for a double tap or from the preview's edit callback. It selects the layer, then
     * opens the editor that fits its type: the text dialog filled with the current text, the image
     * picker for replacement, or the insert sheet on the gallery tab for the background.
     */
    private fun editLayer(view: View) {
        val id = view.id
        selectInPreview(id)
        when (val item = findLayerById(view.id)) {
            is EditorMenuTextItem -> openAddTextDialog(item)
            is EditorMenuImageItem -> {
                Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_REPLACE", Bundle())
                showImagePicker(item)
            }
            is EditorMenuBackgroundItem -> {
                Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_REPLACE", Bundle())
                showInsertLayerSheet(InsertLayerSource.GALLERY)
            }
            else -> {}
        }
    }

    /**
     * Runs after the layers are loaded: hides the placeholder thumbnail, shows the toolbar and
     * menus, and applies the start flags from newIntent. The background-selected flag wins; the
     * stock flag also selects the background, then opens the stock tab.
     */
    private fun showEditor() {
        binding.layerPreviewThumbnail.visibility = View.GONE
        binding.menuLayout.visibility = View.VISIBLE
        binding.toolbar.visibility = View.VISIBLE
        if (intent.getBooleanExtra("ARG_BACKGROUND_SELECTED", false)) {
            selectLayer(previewView.backgroundId, true)
        } else if (intent.getBooleanExtra("ARG_BACKGROUND_STOCK_OPEN", false)) {
            selectLayer(previewView.backgroundId, true)
            showInsertLayerSheet(InsertLayerSource.STOCK)
        }
    }

    /**
     * Dispatches a tap on a layer menu row by the tapped view's id.
     */
    fun onLayerOptionClick(view: View, item: LayerItem) {
        when (view.id) {
            R.id.btn_outline -> {
                Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_OUTLINE", Bundle())
                val outlineMenu = binding.subMenuOutline
                // The outline and shadow sub menus are cleared to None and scrolled to the start
                // before the item is set, so they don't show the choice from an earlier layer.
                outlineMenu.appliedOutline = LayerOutline.None
                outlineMenu.binding.scrollView.smoothScrollTo(0, 0)
                binding.subMenuOutline.setItem(item)
                showSubMenu(showOutline = true)
            }
            R.id.btn_reset -> {
                Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_RESET", Bundle())
                // Nothing to reset when the layer already has no shadow, no outline and is
                // unlocked; visibility is not checked here.
                if (item.shadow.isNone() && item.outline.isNone() && !item.isLocked) {
                    return
                }
                val current = findLayerById(item.layerId) ?: return
                val reset = current.copyWith(
                    isLocked = false,
                    isShow = true,
                    shadow = LayerShadow.None,
                    outline = LayerOutline.None,
                ) ?: return
                // Resetting records an UPDATE undo step and selects the layer again, which reopens
                // its menu.
                updateLayer(current, reset, true, true)
            }
            R.id.btn_shadow -> {
                Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_SHADOW", Bundle())
                val shadowMenu = binding.subMenuShadow
                shadowMenu.selectedShadow = LayerShadow.None
                shadowMenu.binding.scrollView.smoothScrollTo(0, 0)
                binding.subMenuShadow.setItem(item)
                showSubMenu(showShadow = true)
            }
            R.id.ic_eye -> toggleVisibility(item)
            R.id.ll_lock_btn_unlock, R.id.option_lock -> toggleLock(item)
            R.id.option_delete, R.id.option_sample_delete -> {
                Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_DELETE", Bundle())
                removeLayer(item, true)
            }
            R.id.option_duplicate -> {
                Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_DUPLICATE", Bundle())
                duplicateLayer(item)
            }
            R.id.option_transform -> {
                Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_TRANSFORM", Bundle())
                // The transform sub menu is given the layer's live transform from the preview,
                // scaled to the template; without it the tap is ignored.
                val info = getLayerTransformInfo(item.layerId) ?: return
                binding.subMenuTransform.binding.scrollView.scrollTo(0, 0)
                binding.subMenuTransform.setItem(item.copyWith(transformInfo = info) ?: item)
                showSubMenu(showTransform = true)
            }
            else -> {}
        }
    }

    fun onAdjustClicked(item: LayerItem) {
        Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_ADJUST", Bundle())
        binding.subMenuAdjust.setItem(item)
        showSubMenu(showAdjust = true)
    }

    // Restacks the layer views so that the order matches the layer list
    fun bringLayersToFront() {
        val preview = previewView
        val ids = layerItems.reversed().map { it.layerId }
        val container = preview.layerContainerView
        for (id in ids) {
            container.findViewById<View>(id)?.bringToFront()
        }
    }

    /**
     * From CREATED on, each ui state from the view model is applied as a history step, then the
     * undo and redo buttons are refreshed.
     */
    override fun observeEvents() {
        super.observeEvents()
        viewModel2.uiState.asStateFlow().collectWithState(this, Lifecycle.State.CREATED) {
            applyHistoryStep(it)
            updateUndoRedoButtons()
        }
        // A subscription change rebuilds the layer menu's models.
        viewModel.subscriptionState.collectIn(this) {
            layerController.requestModelBuild()
        }
    }

    /**
     * With addUndo, the layer's transform and list index are captured before anything is removed
     * so an undo can put it back in the same place; if the preview has no transform for it, the
     * method returns and nothing is removed. Removal then drops the menu item and the preview view
     * with the same id and returns to the main menu.
     */
    fun removeLayer(item: LayerItem, addUndo: Boolean) {
        if (addUndo) {
            val info = getLayerTransformInfo(item.layerId) ?: return
            val index = layerController.indexOf(item)
            pushUndoState(LayerChange(item.copyWith(transformInfo = info) ?: item, LayerAction.REMOVE, index = index))
        }
        layerController.removeLayer(item)
        val preview = previewView
        val layerId = item.layerId
        val container = preview.layerContainerView
        val layerView = container.children.firstOrNull { it.id == layerId }
        if (layerView != null) {
            container.removeView(layerView)
        }
        resetEditorView()
    }

    /** Shows the pro preset banner, with its unlock button, while [isVisible]. */
    fun updateProPresetViewVisibility(isVisible: Boolean) {
        binding.proPresetBanner.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Opens only once the activity is at least STARTED. The result listener rebuilds the layer
     * menu's models when the sheet posts "premium_result".
     */
    fun showPremiumDialog() {
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            val fragmentManager = supportFragmentManager
            val dialog: DialogFragment = PremiumBottomSheet()
            fragmentManager.setFragmentResultListener("premium_result", this) { _, _ ->
                layerController.requestModelBuild()
            }
            dialog.show(fragmentManager, null)
        }
    }

    /**
     * Besides sizing the preview, the ratio is kept in aspectRatio for later layer creation and
     * rendering. The constraint ratio is written as "width:height", e.g. "1080:1920".
     */
    fun applyAspectRatio(ratio: AspectRatio) {
        aspectRatio = ratio
        val previewLayout = binding.layerPreviewContainer
        previewLayout.setAspectRatio(ratio)
        val layoutParams = previewLayout.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.dimensionRatio = "${ratio.width}:${ratio.height}"
        previewLayout.layoutParams = layoutParams
    }

    /**
     * Casts without a check, so layerId must belong to an image layer; the image menu then shows
     * the refreshed item.
     */
    fun updateImageLayer(layerId: Int, isReplaced: Boolean, uri: Uri? = null, action: LayerAction? = null) {
        updateLayerProperties(layerId, action = action, isReplaced = isReplaced, uri = uri)
        val item = findLayerById(layerId) as EditorMenuImageItem
        binding.menuImage.setItem(item)
    }

    /**
     * The image layer is created in a coroutine; when the view model returns null, no layer is
     * added.
     */
    fun insertImage(uri: Uri) {
        lifecycleScope.launch {
            val newItem = viewModel2.createImageLayer(uri, aspectRatio) ?: return@launch
            addLayer(newItem)
        }
    }

    /**
     * Pushes the new item to the preview, the layer menu and, for image layers, the image menu.
     * Undo gets an UPDATE only when an old item is given and it differs from the new one by
     * equals, so a no-op change adds no step.
     */
    fun updateLayer(oldItem: LayerItem? = null, newItem: LayerItem, addUndo: Boolean, select: Boolean = true) {
        previewView.updateLayer(newItem)
        binding.menuLayer.layerItemController.refreshLayer(newItem)
        if (newItem is EditorMenuImageItem) {
            binding.menuImage.setItem(newItem)
        }
        if (addUndo && oldItem != null && oldItem != newItem) {
            pushUndoState(LayerChange(newItem, LayerAction.UPDATE, oldItem))
        }
        if (select) {
            selectLayer(newItem.layerId, true)
        }
    }

    fun updateUndoRedoButtons() {
        // Undo is enabled while the history has undo states, redo while its redo stack is
        // non-empty.
        binding.undo.isEnabled = !viewModel2.history.undoStates().isEmpty()
        binding.redo.isEnabled = !viewModel2.history.redoStack.isEmpty()
    }

    /**
     * The rendered bitmap goes to the view model to be saved; a null result shows the API error
     * dialog instead of the saved-image dialog.
     */
    fun onClose() {
        lifecycleScope.launch {
            val result = viewModel2.saveTemplate(renderTemplate()) ?: return@launch showApiErrorDialog()
            // The tool picked in the saved-image dialog opens Home with it and the picture (kind 0).
            showSavedImageDialog(result, { tool, saved -> LayerMenuActionHandler(this@LayerEditorActivity, 0)(saved, tool) })
        }
    }

    /** The template at its size, each shown layer of the preview drawn on it from the bottom one up. */
    suspend fun renderTemplate(): Bitmap {
        // The bitmap is exactly the template's size, so the layer views draw in template
        // coordinates. Container children draw in their order, the last child ending on top;
        // hidden views and non-LayerView children are left out.
        val bitmap = Bitmap.createBitmap(aspectRatio.width, aspectRatio.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        previewView.layerContainerView.children.filter { it.isVisible }.filterIsInstance<LayerView>().forEach { it.drawTo(canvas) }
        return bitmap
    }

    /**
     * Adds the layer to the preview and the menu. A position other than null or 0 puts the item
     * inside the list, so the views are restacked to match unless reorder is false. Undo records
     * an ADD at index 0, and selecting opens the layer's menu. onCreate passes false for undo and
     * select while loading.
     */
    fun addLayer(
        item: LayerItem,
        addUndo: Boolean = true,
        select: Boolean = true,
        position: Int? = null,
        reorder: Boolean = true,
    ) {
        previewView.addLayer(item)
        binding.menuLayer.addItem(item, position)
        if (position != null && position != 0 && reorder) {
            bringLayersToFront()
        }
        if (addUndo) {
            pushUndoState(LayerChange(item, LayerAction.ADD, index = 0))
        }
        if (select) {
            selectLayer(item.layerId, true)
        }
    }

    /**
     * With a remembered layer the shape is applied to that image layer as an undoable update; a
     * non-image layer is ignored. Without one a new shape layer is created. The view model can
     * return null in either case, and then nothing changes.
     */
    fun onImageShapeSelected(shape: ImageGraphicShape) {
        val layerId = selectedLayerId
        if (layerId != null) {
            val item = findLayerById(layerId) as? EditorMenuImageItem ?: return
            lifecycleScope.launch {
                val newItem = viewModel2.applyShape(item, shape) ?: return@launch
                updateLayer(item, newItem, true)
            }
        } else {
            lifecycleScope.launch {
                val newItem = viewModel2.createShapeLayer(shape, aspectRatio) ?: return@launch
                addLayer(newItem)
            }
        }
    }

    /**
     * The new ratio is applied in a coroutine after the selection is cleared and the main menu is
     * shown.
     */
    fun onResizeResult(result: ResizeActivity.ResizeResult) {
        resetEditorView()
        lifecycleScope.launch { applyAspectRatio(result.aspectRatio) }
    }

    /**
     * An image concept takes precedence over text; a concept with neither gives null and is
     * dropped by the callers' mapNotNull. Each item gets a fresh view id, which becomes its layer
     * id.
     */
    fun createLayerItem(concept: Concept): LayerItem? {
        val ratio = aspectRatio
        val layerId = View.generateViewId()
        if (concept.image != null) {
            return createImageItem(concept, ratio, layerId)
        }
        if (concept.text != null) {
            val text = concept.text ?: return null
            val textItem = text.toTextItem()
            val position = concept.position
            // The text layer's transform comes from the concept's stored position, with the text's
            // width as the image width measured against the template width.
            val info = LayerTransformInfo(
                position.rotation360, position.sclX, position.sclY,
                position.center.x, position.center.y,
                text.width.toInt(), ratio.width,
            )
            val isLocked = concept.isLocked.orFalse()
            val outline = getOutlineLayer(concept)
            val shadow = getShadowLayer(concept)
            val filters = getAdjustLayers(concept)
            return EditorMenuTextItem(
                layerId, textItem, info, isLocked,
                shadow = shadow, outline = outline, filters = filters,
            )
        }
        return null
    }

    fun openRemoveBackground() {
        HomeNavigator.openHome(this, tool = "remove_background")
        finish()
    }

    fun resetEditorView() {
        previewView.resetSelection()
        showMenu(showMain = true)
    }

    /**
     * The copy gets a fresh id and its centre moved by 0.05 on each axis, e.g. (0.5, 0.5) to
     * (0.55, 0.55), so it doesn't sit exactly on the original. Only image and text layers are
     * duplicated; the background, or a layer with no transform in the preview, is left as is.
     */
    fun duplicateLayer(item: LayerItem) {
        val info = getLayerTransformInfo(item.layerId) ?: return
        val newInfo = info.copy(centerX = info.centerX + 0.05f, centerY = info.centerY + 0.05f)
        val newItem = when (item) {
            is EditorMenuImageItem -> item.copy(item.uri, item.title, View.generateViewId(), newInfo)
            is EditorMenuTextItem -> item.copy(View.generateViewId(), item.textItem, newInfo)
            else -> return
        }
        // The copy is added as an undoable ADD and selected.
        addLayer(newItem, true, true)
    }

    /**
     * The background item is checked first because it is held apart from the layer list. The
     * result is a copy carrying the live transform from the preview, so callers see where the user
     * has moved the layer.
     */
    fun findLayerById(layerId: Int): LayerItem? {
        val item = if (layerController.backgroundItem.layerId != layerId) {
            layerItems.firstOrNull { it.layerId == layerId } ?: return null
        } else {
            layerController.backgroundItem
        }
        return item.copyWith(transformInfo = getLayerTransformInfo(item.layerId))
    }

    /**
     * Outside the main menu, back only returns to it. On the main menu the screen closes, unless
     * the current history state is not among the saved states and there is something to undo; then
     * an alert asks first and only its OK action finishes.
     */
    override fun onBackPressed() {
        if (binding.menuMain.visibility == View.VISIBLE) {
            val editorViewModel = viewModel
            val savedStates = editorViewModel.savedStates
            val history = editorViewModel.history
            if (!savedStates.contains(history.currentState()) && !history.undoStates().isEmpty()) {
                val title = getString(R.string.popup_back_title)
                val body = getString(R.string.popup_back_body)
                val ok = getString(R.string.common_ok)
                val cancel = getString(R.string.common_cancel)
                showAlert(title, body, cancel, ok, { finish() }, {})
                return
            }
            finish()
            return
        }
        resetEditorView()
    }

    /**
     * The order matters: the aspect ratio must be set before layers are created, and the
     * background layer is added before the concepts so it lies under them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        MessageWriter.dimBackground(this, R.color.ink100, true)
        binding.toolbar.applyTopInsets()
        binding.menuLayout.applyBottomInsets()
        binding.proPresetMenuLayout.applyBottomInsets()

        val editorViewModel = viewModel
        val id = template.id
        editorViewModel.templateId = id
        // A missing requiredPro value counts as false.
        editorViewModel.templateRequiresPro.value = template.requiredPro == true
        applyAspectRatio(template.aspectRatio)

        val background = template.background
        // The template's background is the preview's background layer, under the preview's id.
        addLayer(EditorMenuBackgroundItem(background?.color, background?.image?.originPath?.let(Uri::parse), getString(R.string.common_background), previewView.backgroundId), false, false)
        // Concepts can be loaded directly when there is no background image and every image concept has a usable origin
        val canLoadConcepts = background?.image == null && (
            template.concepts.isEmpty() ||
                template.concepts.filter { concept ->
                    concept.text != null || concept.image?.originPath?.let { java.io.File(it).exists() }.orFalse()
                }.size == template.concepts.size
            )
        // Local loading adds each layer without undo or selection, so the opening state is not an
        // undo step, then shows the editor.
        if (canLoadConcepts) {
            val loadedTemplate = template
            lifecycleScope.launch {
                loadedTemplate.concepts.mapNotNull { createLayerItem(it) }
                    .forEach { addLayer(it, false, false) }
                showEditor()
            }
        } else {
            val thumbnailTemplate = template
            val optimizeThumbnailUrl = thumbnailTemplate.optimizeThumbnailUrl
            // Until the download finishes a thumbnail fills the preview: the optimised thumbnail
            // URL when present, otherwise from the cached thumbnail name.
            if (optimizeThumbnailUrl != null) {
                binding.layerPreviewThumbnail.load(optimizeThumbnailUrl)
            } else {
                val file = com.bumptech.glide.e_2.F(thumbnailTemplate.cacheThumbnailName)
                binding.layerPreviewThumbnail.load(file)
            }
            val downloadTemplate = template
            lifecycleScope.launch {
                // The downloaded template's concepts are used here, not the ones from the intent.
                val loadedTemplate = viewModel2.downloadTemplate(downloadTemplate)
                loadedTemplate.concepts.mapNotNull { createLayerItem(it) }
                    .forEach { addLayer(it, false, false) }
                showEditor()
            }
        }

        binding.back.setOnSafeClickListener { onBackPressed() }
        // Both buttons start disabled; updateUndoRedoButtons enables them once history exists.
        binding.undo.isEnabled = false
        binding.redo.isEnabled = false
        binding.redo.setOnSafeClickListener { viewModel2.onRedoClick() }
        binding.undo.setOnSafeClickListener { viewModel2.onUndoClick() }

        // A single tap selects and opens the tapped layer's menu; a tap on no view does nothing.
        previewView.onSingTapListener = { view, _ -> view?.let { selectLayer(it.id, true) } }
        previewView.onDoubleTapListener = { view -> view?.let { editLayer(it) } }
        // Each transform the preview reports becomes its own UPDATE undo step.
        previewView.onTransformListener = { layerId, info ->
            updateLayerProperties(layerId, transformInfo = info, action = LayerAction.UPDATE)
        }

        // Results come back under the sheet's key; a stock photo without a URL is ignored.
        supportFragmentManager.setFragmentResultListener("InsertNewLayerBottomSheetFragment", this) { _, result ->
            resetEditorView()
            // The picked gallery image, graphic or stock photo becomes a layer.
            when (val data = result.getParcelable<android.os.Parcelable>("data")) {
                is Uri -> insertImage(data)
                is ImageGraphicShape -> onImageShapeSelected(data)
                is ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem -> data.url?.let { insertImage(Uri.parse(it)) }
            }
        }
        // The background request only reselects the background layer, which opens its menu.
        supportFragmentManager.setFragmentResultListener("BACKGROUND_REQUEST_KEY", this) { _, _ ->
            selectLayer(previewView.backgroundId, true)
        }

        // The preview's menu reports the id of the layer it is shown for.
        previewView.deleteCallback = { id -> id?.let { findLayerById(it) }?.let { removeLayer(it, true) } }
        // The edit callback turns the reported id back into its preview view before editing.
        previewView.editCallback = { id -> id?.let { previewView.layerContainerView.findViewById<View>(it) }?.let { editLayer(it) } }
        // The more popup's items: duplicate, lock, delete, bring to front or send to back.
        previewView.moreCallback = { view, id -> LayerMenuActionHandler(this, 4)(view, id) }
        // A tap outside the preview clears the selection and returns to the main menu.
        binding.viewPreviewOuter.setOnClickListener { resetEditorView() }
        binding.proPresetBanner.setUnlockButtonClickListener { showPremiumDialog() }
        layerController.setCallbacks { view, item -> onLayerOptionClick(view, item) }

        binding.menuMain.setLayerCallback { showMenu(showLayerMenu = true) }
        binding.menuMain.setReplaceBackgroundCallback { selectLayer(previewView.backgroundId, true) }
        // A null item opens the picker for a new layer rather than a replacement.
        binding.menuMain.setInsertCallback { showImagePicker(null) }
        binding.menuMain.setResizeCallback { lifecycleScope.launch { app.editor.background.launchResize(this@LayerEditorActivity) } }
        binding.menuMain.setAddTextCallback { openAddTextDialog() }
        binding.menuMain.setOnDoneCallback { onClose() }

        // Dragging in the layer list restacks the preview so it follows the new order.
        binding.menuLayer.setDraggingListener { bringLayersToFront() }
        binding.menuLayer.setSwipeLeftListener { item -> removeLayer(item, true) }
        binding.menuLayer.setDoneClickListener { onDoneClicked() }

        binding.menuBackground.setDoneClickListener { onDoneClicked() }
        binding.menuBackground.replaceColorCallback = { showInsertLayerSheet(InsertLayerSource.GALLERY) }
        binding.menuBackground.generateBackgroundCallback = { showInsertLayerSheet(InsertLayerSource.STOCK) }
        // Background, image and text menu edits all record an undo step against the stored item
        // with the same id.
        binding.menuBackground.callback = { _, _, item -> (item as? LayerItem)?.let { updateLayer(findLayerById(it.layerId), it, true) } }

        binding.menuImage.setDoneClickListener { onDoneClicked() }
        binding.menuImage.setCallback { item -> onAdjustClicked(item) }
        binding.menuImage.setColorCallback { item -> updateLayer(findLayerById(item.layerId), item, true) }

        binding.menuText.setDoneClickListener { onDoneClicked() }
        binding.menuText.setColorCallback { item -> updateLayer(findLayerById(item.layerId), item, true) }
        binding.menuText.setCallback { item -> updateLayer(findLayerById(item.layerId), item, true) }

        // Shadow, outline, adjust and transform edits each push an UPDATE undo step, and their
        // done buttons just hide the sub menus.
        binding.subMenuShadow.setCallback { item, shadow ->
            updateLayerProperties(item.layerId, shadow = shadow, action = LayerAction.UPDATE)
        }
        binding.subMenuShadow.setDoneClickListener { showSubMenu() }
        binding.subMenuOutline.callback = { item, outline ->
            updateLayerProperties(item.layerId, outline = outline, action = LayerAction.UPDATE)
        }
        binding.subMenuOutline.setDoneClickListener { showSubMenu() }
        binding.subMenuAdjust.adjustListener = AdjustListener { item, filters ->
            updateLayerProperties(item.layerId, filters = filters, action = LayerAction.UPDATE)
        }
        binding.subMenuAdjust.setDoneClickListener { showSubMenu() }
        binding.subMenuTransform.setCallback { layerId, info ->
            updateLayerProperties(layerId, transformInfo = info, action = LayerAction.UPDATE)
        }
        binding.subMenuTransform.setDoneClickListener { showSubMenu() }

        // These collectors run while the activity is at least started.
        launchOnStarted { viewModel2.uiState.collect { updateUndoRedoButtons() } }
        launchOnStarted { viewModel.subscriptionState.collect { layerController.requestModelBuild() } }
        launchOnStarted { viewModel2.uiState.collect { bringLayersToFront() } }
        launchOnStarted { app.editor.background.ObserveResultJob(this@LayerEditorActivity).run() }
        launchOnStarted { app.editor.background.ProPresetVisibilityCollector(this@LayerEditorActivity).collect() }
    }

    /**
     * Returns null when the preview has no view for the layer; otherwise the width is rescaled to
     * the template.
     */
    fun getLayerTransformInfo(layerId: Int): LayerTransformInfo? {
        val info = previewView.findTransformInfo(layerId)
        return if (info != null) scaleToAspectRatio(info) else null
    }

    // Rescales the image width from the preview's width to the template's aspect ratio width
    fun scaleToAspectRatio(info: LayerTransformInfo): LayerTransformInfo {
        // Example: imageWidth 300 measured against an aspectWidth of 600, with a template width of
        // 1080, gives scale 0.5 and a new imageWidth of 540. An aspectWidth of 0 makes the float
        // division give Infinity, or NaN for 0/0, which toInt turns into Int.MAX_VALUE or 0.
        val scale = info.imageWidth.toFloat() / info.aspectWidth
        val imageWidth = (scale * aspectRatio.width).toInt()
        return info.copy(imageWidth = imageWidth, aspectWidth = aspectRatio.width)
    }

    /**
     * Shown only once the activity is at least STARTED. The menu area grows to half the screen
     * height, e.g. 1200 px on a 2400 px screen, while the sheet is open, and its old height is
     * restored when the sheet is dismissed.
     */
    fun showInsertLayerSheet(source: InsertLayerSource) {
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            val menuLayout = binding.menuLayout
            menuLayout.previousHeight = menuLayout.height
            menuLayout.updateHeight(menuLayout.resources.displayMetrics.heightPixels / 2)
            val sheet = InsertLayerSheet()
            sheet.source = source
            sheet.dismissCallback = { menuLayout.updateHeight(menuLayout.previousHeight) }
            sheet.show(supportFragmentManager, null)
        }
    }

    /**
     * The remembered layer id tells later results whether to replace that layer's image or add a
     * new layer. Unlike showInsertLayerSheet, this opens without a lifecycle check.
     */
    fun showImagePicker(item: EditorMenuImageItem?) {
        selectedLayerId = item?.layerId
        val menuLayout = binding.menuLayout
        menuLayout.previousHeight = menuLayout.height
        menuLayout.updateHeight(menuLayout.resources.displayMetrics.heightPixels / 2)
        val isNewLayer = item == null
        val sheet = InsertLayerSheet()
        // KEY_NEW_LAYER is paired with true when there is no item to replace.
        sheet.arguments = com.bumptech.glide.c_2.d("KEY_NEW_LAYER" to isNewLayer)
        sheet.dismissCallback = { menuLayout.updateHeight(menuLayout.previousHeight) }
        sheet.show(supportFragmentManager, null)
    }

    fun onDoneClicked() {
        Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_DONE", Bundle())
        resetEditorView()
    }

    /**
     * A layer that can't be found is ignored. Without openMenu the layer is only selected in the
     * preview; with it, the menu for the item's type gets the item and is shown.
     */
    fun selectLayer(layerId: Int, openMenu: Boolean) {
        lifecycleScope.launch {
            val item = findLayerById(layerId) ?: return@launch
            // The layer is selected in the preview too, so a drag moves it.
            selectInPreview(layerId)
            if (!openMenu) return@launch
            when (item) {
                is EditorMenuImageItem -> {
                    binding.menuImage.setItem(item)
                    showMenu(showImageMenu = true)
                }
                is EditorMenuTextItem -> {
                    binding.menuText.setItem(item)
                    showMenu(showTextMenu = true)
                }
                is EditorMenuBackgroundItem -> {
                    binding.menuBackground.setItem(item)
                    showMenu(showBackgroundMenu = true)
                }
                else -> {}
            }
        }
    }

    /**
     * The logged status is the layer's visibility at the time of the tap; the update is recorded
     * as a VISIBILITY undo step.
     */
    fun toggleVisibility(item: LayerItem) {
        val isShow = item.isShow
        val status = if (isShow) "ON" else "OFF"
        val bundle = com.bumptech.glide.c_2.d("layer_hide_status" to status)
        Firebase.analytics.logEvent("SNAP_BG_TEMPLATE_EDITOR_CLICK_HIDE_LAYER", bundle)
        updateLayerProperties(item.layerId, isShow = item.isShow, action = LayerAction.VISIBILITY)
    }

    /**
     * A fatal error closes the screen; any other error uses the base handling.
     */
    override fun handleError(errorState: ErrorState) {
        if (errorState is FatalErrorState) {
            finish()
        } else {
            super.handleError(errorState)
        }
    }

    /**
     * The logged status is the lock state at the time of the tap; the update is recorded as a
     * LOCK_UNLOCK undo step.
     */
    fun toggleLock(item: LayerItem) {
        val locked = item.isLocked
        val status = if (locked) "ON" else "OFF"
        val bundle = com.bumptech.glide.c_2.d("layer_lock_status" to status)
        Firebase.analytics.logEvent("SNAP_BG_TEMPLATE_EDITOR_CLICK_LOCK_LAYER", bundle)
        updateLayerProperties(item.layerId, isLocked = item.isLocked, action = LayerAction.LOCK_UNLOCK)
    }

    /**
     * With an item the dialog opens on its current text style and its result replaces that layer's
     * text; without one the result becomes a new text layer. Registering under the same key
     * replaces any earlier listener, so only the latest dialog's item is used.
     */
    fun openAddTextDialog(item: EditorMenuTextItem? = null, isNew: Boolean = false) {
        val textItem = item?.textItem
        val dialog = AddTextDialogFragment()
        dialog.isNew = isNew
        if (textItem != null) {
            dialog.selectedStyle = textItem
        }
        supportFragmentManager.setFragmentResultListener("AddTextDialogFragment", this) { _, result ->
            resetEditorView()
            // The typed text in its style: the edited layer shows it, or it becomes a new text layer.
            val text = result.getParcelable<TextItem>("data") ?: return@setFragmentResultListener
            if (item != null) updateLayer(item, item.copy(textItem = text), true)
            else addLayer(createTextMenuItem(this, text, aspectRatio, View.generateViewId()))
        }
        dialog.show(supportFragmentManager, null)
    }

    /**
     * A new edit clears the redo stack, since the undone steps no longer follow from the current
     * state.
     */
    fun pushUndoState(state: UndoRedoLayerState) {
        val history = viewModel.history
        history.undoStack.add(state)
        history.redoStack.clear()
        updateUndoRedoButtons()
    }
}
