/*
 * Preview screen that shows the background-removed image in a container sized to the passport
 * template's aspect ratio, with an adjust menu and a slider. onCreate reads two required intent
 * extras, stores the removed image data in the view model and starts a bitmap load in the view
 * model's scope. onPreSetup connects the menu, slider, touch, buttons and switch to handler
 * objects, then sets tooltip and guideline visibility from a stored flag and remote config.
 * onSetupCompleted observes two view model states. Adjust errors clear the menu selection, and
 * fatal ones also request a render.
 */
package ixvelio.app.remove.norvitra.screen.editor.preview

import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import analytics.Analytics
import v8.AppContextHolder
import app.editor.BaseActivity
import app.enhance.RemoteConfigManager
import common.TouchListener
import extensions.observe
import extensions.setOnClickDebounced
import app.holder.NorviTraEditorPreviewBinding
import app.media.ui.MultiSliderListener
import state.AdjustErrorState
import app.norvitra.tasks.CheckedChangeListener
import app.norvitra.tasks.LoadBitmapCoroutine
import app.norvitra.tasks.NorviTraViewModel
import app.norvitra.tasks.PassportPreviewFactory
import app.norvitra.tasks.PreviewCallbacks
import app.source.AdjustSource
import app.source.AutoLightSource
import ixvelio.app.remove.screen.base.ErrorState
import app.tasks.BooleanUtils
import ql.MessageWriter

import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.norvitra.data.NorviTraPreviewConfig
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.norvitra.screen.editor.preview.adjust.AdjustMenuEpoxyController
import ixvelio.app.remove.norvitra.screen.editor.preview.adjust.AdjustType
import ixvelio.app.remove.norvitra.screen.editor.preview.adjust.FilterItem
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemovedImageData

class NorviTraEditorPreviewActivity : BaseActivity() {
    /**
     * Each lazy value comes from PassportPreviewFactory with a different integer argument: 2 here,
     * 1 for binding and 0 for the controller. The typed getters below cast the result. NONE skips
     * synchronization, so these must be read from one thread only.
     */
    private val viewModelLazy =
        lazy(LazyThreadSafetyMode.NONE, PassportPreviewFactory(this, 2))
    private val binding = lazy(LazyThreadSafetyMode.NONE, PassportPreviewFactory(this, 1))
    /**
     * All three transform entries share the range -180 to 180.
     */
    val transformItems = listOf(
        FilterItem(
            "rotate",
            AdjustSource(),
            AdjustType.ROTATE,
            -180f,
            180f
        ),
        FilterItem(
            "flip_vertical",
            AdjustSource(),
            AdjustType.FLIP_VERTICAL,
            -180f,
            180f
        ),
        FilterItem(
            "flip_horizontal",
            AdjustSource(),
            AdjustType.FLIP_HORIZONTAL,
            -180f,
            180f
        )
    )
    /**
     * Auto light starts its range at 0 and defaults to 100. Its upper bound is left to
     * FilterItem's default parameter.
     */
    val filterItems = listOf(
        FilterItem(
            "auto_light",
            AutoLightSource(),
            AdjustType.AUTO_LIGHT,
            0f,
            defaultValue = 100f
        )
    )
    private val adjustController = lazy(PassportPreviewFactory(this, 0))
    /**
     * The cast runs on every access. A factory result of another type throws ClassCastException
     * here rather than at creation.
     */
    val viewBinding: NorviTraEditorPreviewBinding
        get() = binding.value as NorviTraEditorPreviewBinding
    val controller: AdjustMenuEpoxyController
        get() = adjustController.value as AdjustMenuEpoxyController
    override val viewModel: NorviTraViewModel
        get() = viewModelLazy.value as NorviTraViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MessageWriter.dimBackground(this, R.color.ink100, true)
        setContentView(this.viewBinding.root)
        // The !! makes a missing template extra throw NullPointerException while the activity is
        // being created.
        val passportTemplate = this.intent.getParcelableExtra<PassportTemplate>("KEY_TEMPLATE")!!
        val editorPreviewBinding = viewBinding
        // Match the canvas aspect ratio to the template size
        with(editorPreviewBinding.previewContainer) {
            val constraintLayoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            // A 35 by 45 template, for example, gives the ratio string "35:45", which
            // ConstraintLayout applies to the unconstrained dimension.
            constraintLayoutParams.dimensionRatio = "${passportTemplate.width}:${passportTemplate.height}"
            // Assigning layoutParams back makes the view request a new layout with the changed
            // ratio.
            this.layoutParams = constraintLayoutParams
        }
        val viewModel = this.viewModel
        val removedImageData =
            this.intent.getParcelableExtra<NorviTraRemovedImageData>("KEY_REMOVE_DATA")!!
        // The data is stored before the load coroutine starts. The coroutine runs in
        // viewModelScope, so it is cancelled when the view model is cleared, not when the activity
        // goes away.
        viewModel.removedImageData = removedImageData
        viewModel.viewModelScope.launch { LoadBitmapCoroutine(viewModel, removedImageData).invoke(this) }
        // Report that the preview screen was opened
        val bundle = Bundle()
        Analytics.instance().logEvent("PASSPORT_MAKER_PREVIEW_RESULT_LAUNCH", bundle)
    }

    override fun onPreSetup() {
        val editorPreviewBinding = viewBinding
        val adjustMenuEpoxyController = controller
        editorPreviewBinding.rcvMenu.setController(adjustMenuEpoxyController)
        // A fresh MultiSliderListener with argument 1 is built for every change event. Nothing is
        // kept on it between events.
        editorPreviewBinding.slider.addOnChangeListener { slider, value, fromUser -> MultiSliderListener(this, 1).onValueChange(slider, value, fromUser) }
        editorPreviewBinding.imageView
            .setOnTouchListener(TouchListener(this, {}, null, null))
        // Debounced clicks and the observers below all route to PreviewCallbacks, each with its
        // own integer: 3, 4 and 5 here, 1 and 2 for the state observers.
        setOnClickDebounced(
            editorPreviewBinding.btnNext,
            PreviewCallbacks(this, 3)
        )
        setOnClickDebounced(editorPreviewBinding.ivClose, PreviewCallbacks(this, 4))
        editorPreviewBinding.scFlipFace
            .setOnCheckedChangeListener(CheckedChangeListener(this, 0))
        setOnClickDebounced(editorPreviewBinding.layoutTooltip, PreviewCallbacks(this, 5))
        val application = IxveLioApplication.instance
        // The tooltip is shown only while the stored tooltip flag is still false. The flag
        // defaults to false when it has never been written.
        if (!BooleanUtils.getBoolean(
                AppContextHolder.get(),
                "KEY_EDITOR_PREVIEW_TOOL_TIP",
                false
            )
        ) {
            editorPreviewBinding.layoutTooltip.setVisibility(View.VISIBLE)
        }
        // The remote config value is cast on read, so a value of another type throws
        // ClassCastException.
        val config = RemoteConfigManager.pendingLazy.value as NorviTraPreviewConfig
        // GONE rather than INVISIBLE, so a hidden guideline takes no layout space.
        editorPreviewBinding.guideline.setVisibility(
            if (BooleanUtils.isTrue(config.showGuideline)) View.VISIBLE else View.GONE
        )
    }

    override fun onSetupCompleted() {
        // Both observers use the activity as lifecycle owner.
        observe(this.viewModel.selectedToolState, this, PreviewCallbacks(this, 1))
        observe(this.viewModel.adjustToolState, this, PreviewCallbacks(this, 2))
    }

    override fun handleMessageErrorSubAction(errorState: ErrorState) {
        // Errors of any other type are ignored here.
        if (errorState !is AdjustErrorState) return
        controller.clearCurrentSelected()
    }

    override fun onFatalError(errorState: ErrorState) {
        if (errorState !is AdjustErrorState) {
            super.onFatalError(errorState)
        } else {
            // Clearing goes through the controller's click path, so its callback fires with null.
            // The render request then uses the slider value truncated toward zero, so 42.7 becomes
            // 42.
            controller.clearCurrentSelected()
            this.viewModel.requestRender(this.viewBinding.slider.value.toInt())
        }
    }
}
