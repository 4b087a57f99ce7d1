/*
 * One TextWatcher class serves several input fields of CustomSizeDialogFragment, with mode
 * choosing its behaviour. Width and height watchers log an input event through host.logInputEvent
 * after each edit. Watchers with any other mode refresh the dialog's apply button on every change
 * instead.
 */
package app.ui.sheet;

import android.text.Editable;
import android.text.TextWatcher;

public final class DimensionTextWatcher implements TextWatcher {
    // 0: width field, 1: height field, otherwise only refreshes the apply button
    public final int mode;
    public final CustomSizeDialogFragment host;

    public DimensionTextWatcher(CustomSizeDialogFragment customSizeDialogFragment, int mode) {
        this.mode = mode;
        this.host = customSizeDialogFragment;
    }

    private final void ignoreWidthEdited(Editable editable) {}

    private final void ignoreHeightEdited(Editable editable) {}

    private final void ignoreWidthTyped(int start, int before, int count, CharSequence s) {}

    private final void ignoreHeightTyped(int start, int before, int count, CharSequence s) {}

    private final void ignoreWidthBeforeTyping(int start, int count, int after, CharSequence s) {}

    private final void ignoreHeightBeforeTyping(int start, int count, int after, CharSequence s) {}

    private final void ignoreInputBeforeTyping(int start, int count, int after, CharSequence s) {}

    private final void ignoreFieldBeforeTyping(int start, int count, int after, CharSequence s) {}

    /**
     * No mode reacts before a change; all work happens in the two later callbacks.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        int mode = this.mode;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Modes 0 and 1 do nothing here. Mode 2 and every other value both call
        // updateApplyButtonState, so the button is rechecked on each keystroke.
        switch (mode) {
            case 0:
            case 1:
                break;
            case 2:
                CustomSizeDialogFragment.updateApplyButtonState(this.host);
                break;
            default:
                CustomSizeDialogFragment.updateApplyButtonState(this.host);
                return;
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        CustomSizeDialogFragment host = this.host;
        // Runs once the Editable holds the new text. Mode 0 logs with the label "width" and mode 1
        // with "height"; other modes log nothing.
        switch (mode) {
            case 0:
                {
                    host.logInputEvent("width");
                    return;
                }
            case 1:
                {
                    host.logInputEvent("height");
                    return;
                }
            default:
                return;
        }
    }
}
