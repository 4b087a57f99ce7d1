/*
 * Handles a click on the template menu in one of three ways, chosen by mode: 0 expands the menu, 1
 * asks for confirmation before reverting, and any other value opens the template list screen.
 * Modes other than 0 reach the activity through the callbacks cast to CornerOutlineProvider and
 * then its binder's selector cast to EditorToolListener. A null callbacks or selector makes the
 * click do nothing, and a mismatched type throws ClassCastException. Each of those two paths logs
 * an analytics event right after starting its action.
 */
package ixvelio.app.remove.screen.editor.customview

import android.os.Bundle
import android.view.View
import dialog.Dialogs
import app.editor3.EditorToolListener
import app.editor3.EditorUiState
import app.editor3.EditorViewBinder
import app.editor3.FactoryLambda
import app.editor3.TemplatesLoaded
import app.remove.util.SharedUtils
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.home.list.TemplateListFragment

/**
 * Click listener for the template menu view.
 */
class TemplateMenuClickListener(
    val menuView: TemplateMenuView,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> menuView.expanded = true
            1 -> {
                menuView.callbacks?.let { handler ->
                    (handler as CornerOutlineProvider).binder.selector?.let { selector ->
                        val activity = (selector as EditorToolListener).activity
                        // The title, body and button text come from string resources;
                        // EditorViewBinder(activity, 1), FactoryLambda.unitFactory and 4 are
                        // passed on as given.
                        Dialogs.showAlertWithDefaults(
                            activity,
                            activity.getString(R.string.popup_revert_title),
                            activity.getString(R.string.popup_revert_body),
                            activity.getString(R.string.popup_revert_button),
                            EditorViewBinder(activity, 1),
                            FactoryLambda.unitFactory,
                            4
                        )
                        // Logged as soon as the dialog is requested, whether or not the user goes
                        // on to confirm.
                        analytics.Analytics.getInstance().logEvent("PREVIEW_TEMPLATE_CLICK_REVERT", Bundle())
                    }
                }
            }
            else -> {
                menuView.callbacks?.let { handler ->
                    (handler as CornerOutlineProvider).binder.selector?.let { selector ->
                        val editorListener = selector as EditorToolListener
                        val activity = editorListener.activity
                        // A non-null cast, so a null editor UI state throws here. The templates
                        // use a safe cast, so any state other than TemplatesLoaded sends an empty
                        // list.
                        val rmbg = (activity.viewModel.editorUiState.value as EditorUiState).removedImageData
                        val templates = (activity.viewModel.templatesState.value as? TemplatesLoaded)?.templates ?: emptyList()
                        // Three key-value pairs for c_2.d; selectedCategory is always null from
                        // this path.
                        val conf = arrayOf(
                            "rmbg" to rmbg,
                            "selectedCategory" to null,
                            "categories" to templates
                        )
                        // The intent from SharedUtils.createContainerIntent for
                        // TemplateListFragment is passed to activity.launcher.a.
                        activity.launcher.a(
                            SharedUtils.createContainerIntent(
                                activity, TemplateListFragment::class.java, com.bumptech.glide.c_2.d(*conf)
                            )
                        )
                        analytics.Analytics.getInstance().logEvent("PREVIEW_TEMPLATE_CLICK_MORE", Bundle())
                    }
                }
            }
        }
    }
}
