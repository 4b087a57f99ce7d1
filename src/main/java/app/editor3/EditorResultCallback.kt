/*
 * Dispatches the results of the activities the editor screen launches, chosen by kind: 0 opens the
 * editor for a returned uri, 1 stores a rendered canvas preview, 2 applies a chosen template, 3
 * adds or updates a text graphic, and any other kind stores removed-image data. Every branch casts
 * the result to ActivityResult. Kinds 0 to 3 act only on RESULT_OK, while the last branch decides
 * by whether the data extra is present. Kind 0 and the last branch clear the template when there
 * is nothing usable.
 */
package app.editor3

import android.app.Activity
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.activity.result.ActivityResult
import graphicview.TextGraphicView
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.screen.editor.addtext.EditorTextStyle
import ixvelio.app.remove.screen.editor.customview.EditorGraphicView
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData

/**
 * Activity result callbacks which `MainEditorActivity` registers for the editor screens;
 * [kind] selects which result is handled.
 */
internal class EditorResultCallback(
    private val activity: MainEditorActivity,
    private val kind: Int,
) {

    /**
     * The result arrives untyped and each branch casts it, so passing anything other than an
     * ActivityResult throws ClassCastException.
     */
    fun onResult(result: Any?) {
        when (kind) {
            0 -> {
                val activityResult = result as ActivityResult
                if (activityResult.resultCode != Activity.RESULT_OK) {
                    // Any result other than RESULT_OK, a cancel included, clears the current
                    // template.
                    activity.viewModel.setTemplate(null)
                } else {
                    val intent = activityResult.data
                    val service = intent?.getStringExtra("service")
                    val uri = intent?.getParcelableExtra<Uri>("uri")
                    // An OK result without a uri changes nothing. The service extra may be null
                    // and is passed on unchanged.
                    if (uri != null) {
                        activity.viewModel.openEditor(uri, service)
                    }
                }
                return
            }

            1 -> {
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // The canvas is rendered only after an OK result, so the preview shows the
                    // canvas as it is when the result arrives.
                    activity.viewModel.setPreviewBitmap(activity.binding.canvas.renderToBitmap())
                }
                return
            }

            2 -> {
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val intent = activityResult.data
                    val template = intent?.getParcelableExtra<Template>("selectedTemplate")
                    if (template != null) {
                        activity.applyTemplate(template)
                    }
                }
                return
            }

            3 -> {
                val activityResult = result as ActivityResult
                if (activityResult.resultCode != Activity.RESULT_OK) return
                val intent = activityResult.data
                // A missing text becomes the empty string and a missing style becomes a default
                // EditorTextStyle. For a matched graphic, an empty text leads to deletion below.
                val text = intent?.getStringExtra("text_value") ?: ""
                val ets = intent?.getParcelableExtra<EditorTextStyle>("text_style") ?: EditorTextStyle()
                val graphicView = activity.binding.canvas.graphicView
                // Look for the text graphic that already carries this style.
                val iterator = graphicView.graphicContainer.children.iterator()
                var graphic: Any? = null
                // The loop stops at the first TextGraphicView whose style id equals the returned
                // style's id. Other child views are skipped.
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    if (next is TextGraphicView) {
                        if (next.editorTextStyle?.id == ets.id) {
                            graphic = next
                            break
                        }
                    }
                }
                val textView = graphic as TextGraphicView?
                if (textView == null) {
                    // With no match, a wrap-content view is centred, given a fresh view id and
                    // added to the container before the text is applied. Here an empty text is
                    // still applied rather than deleted.
                    val newGraphic = TextGraphicView(graphicView.context)
                    val layoutParams = FrameLayout.LayoutParams(-2, -2)
                    layoutParams.gravity = Gravity.CENTER
                    newGraphic.setLayoutParams(layoutParams)
                    newGraphic.id = View.generateViewId()
                    graphicView.addGraphic(newGraphic)
                    newGraphic.applyText(text, ets)
                    return
                }
                if (text.isEmpty()) {
                    // deleteSelectedText takes no argument, so it removes whatever text the
                    // graphic view has selected.
                    graphicView.deleteSelectedText()
                    return
                }
                textView.applyText(text, ets)
                return
            }

            else -> {
                // This branch does not check resultCode. Only the presence of the "data" extra
                // decides the outcome.
                val activityResult = result as ActivityResult
                val intent = activityResult.data
                val removedImageData = intent?.getParcelableExtra<RemovedImageData>("data")
                if (removedImageData != null) {
                    val viewModel = activity.viewModel
                    // The state is updated before onImageUpdated is called, so the activity reacts
                    // to the new removedImageData.
                    viewModel.editorState.update { it.copy(removedImageData = removedImageData) }
                    activity.onImageUpdated()
                } else {
                    activity.viewModel.setTemplate(null)
                }
                return
            }
        }
    }
}
