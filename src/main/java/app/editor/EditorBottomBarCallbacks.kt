package app.editor

import androidx.core.os.bundleOf
import app.dialog.DailyLimitDialogFragment
import app.remove.ui.EditorBottomBarController

/**
 * The bottom bar of a tool screen ([BaseEditorActivity.setupBottomBar]): cancel goes back, done
 * keeps the tool's change unless the daily limit is used up, when the daily limit dialog is shown
 * instead. Both clicks are logged with the tool's service name.
 */
class EditorBottomBarCallbacks(private val activity: BaseEditorActivity) : EditorBottomBarController {

    /** The tool's service name; empty for a screen without an editor view model. */
    private fun currentToolName(): String = activity.getViewModel2()?.getSource().orEmpty()

    override fun onCancelClick() {
        // Back is pressed before the event is logged, so the logged tool name is read after
        // navigation.
        activity.onBackPressed()

        analytics.Analytics.getInstance().logEvent(
            "TOOL_EDITOR_CLICK_CANCEL",
            bundleOf("current_tool_name" to currentToolName())
        )
    }

    override fun onDoneClick() {
        // When the daily limit applies, the dialog is shown and changes are not applied. The click
        // event is logged on both paths.
        if (activity.getViewModel2()?.isCountZero == true) {
            val dailyLimitDialog = DailyLimitDialogFragment()
            dailyLimitDialog.arguments = bundleOf(
                "service" to currentToolName(),
                "media_type" to "photo"
            )
            dailyLimitDialog.show(activity.supportFragmentManager, /* tag = */ null)
        } else {
            activity.onEditorReady()
        }

        analytics.Analytics.getInstance().logEvent(
            "TOOL_EDITOR_CLICK_DONE",
            bundleOf("current_tool_name" to currentToolName())
        )
    }
}
