/*
 * Routes a click on an add-text menu entry to one text action, chosen by the integer given at
 * construction. Each branch first reads the menu's callbacks and does nothing while they are null.
 * Otherwise it casts them to AddTextCallbacks and works through that activity's canvas graphic
 * view or through MainEditorActivity.openTextEditor.
 */
package ixvelio.app.remove.screen.editor.customview

import android.view.View
import editorcallbacks.AddTextCallbacks
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.screen.editor.addtext.EditorTextStyle

public class AddTextClickListener(
  private val menuView: AddTextMenuView,
  private val action: Int,
) : View.OnClickListener {
  public override fun onClick(v: View?): Unit {
    // Action 0 opens the editor with an empty string and a fresh EditorTextStyle. Actions 1, 2 and
    // 3 reopen the selected text with its style and pass 0, 1 and 2 as the last argument. Action 4
    // flips the selection, and any other value deletes it.
    when (action) {
      0 -> {
        val callbacks = menuView.callbacks
        if (callbacks != null) {
          val activity = (callbacks as AddTextCallbacks).activity
          MainEditorActivity.openTextEditor(activity, String(), EditorTextStyle(), 0)
        }
      }
      1 -> {
        val callbacks = menuView.callbacks
        if (callbacks != null) {
          val activity = (callbacks as AddTextCallbacks).activity
          val selectedText = activity.binding.canvas.graphicView.getSelectedText()
          // Without a selected text the click is ignored; the pair's first is passed as the text
          // and its second as the style.
          if (selectedText != null) {
            MainEditorActivity.openTextEditor(activity, selectedText.first, selectedText.second, 0)
          }
        }
      }
      2 -> {
        val callbacks = menuView.callbacks
        if (callbacks != null) {
          val activity = (callbacks as AddTextCallbacks).activity
          val selectedText = activity.binding.canvas.graphicView.getSelectedText()
          if (selectedText != null) {
            MainEditorActivity.openTextEditor(activity, selectedText.first, selectedText.second, 1)
          }
        }
      }
      3 -> {
        val callbacks = menuView.callbacks
        if (callbacks != null) {
          val activity = (callbacks as AddTextCallbacks).activity
          val selectedText = activity.binding.canvas.graphicView.getSelectedText()
          if (selectedText != null) {
            MainEditorActivity.openTextEditor(activity, selectedText.first, selectedText.second, 2)
          }
        }
      }
      4 -> {
        val callbacks = menuView.callbacks
        if (callbacks != null) {
          val activity = (callbacks as AddTextCallbacks).activity
          activity.binding.canvas.graphicView.flipSelectedText()
        }
      }
      else -> {
        val callbacks = menuView.callbacks
        if (callbacks != null) {
          val activity = (callbacks as AddTextCallbacks).activity
          val graphicView = activity.binding.canvas.graphicView
          graphicView.deleteSelectedText()
          // Runs after the delete, on the same graphic view, so the selected text is gone before
          // boundaries are hidden.
          graphicView.hideBoundaries()
        }
      }
    }
  }
}
