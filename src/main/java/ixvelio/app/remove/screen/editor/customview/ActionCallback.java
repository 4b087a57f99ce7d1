/*
 * Declares a no-argument callback whose onAction runs one action.
 */
package ixvelio.app.remove.screen.editor.customview;

public interface ActionCallback {
    void onAction();
}
