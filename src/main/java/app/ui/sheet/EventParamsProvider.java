/*
 * Builds analytics names for CustomSizeDialogFragment from the host's current mode.
 */
package app.ui.sheet;

import analytics.FieldEventSource;
import analytics.PopupNameProvider;

import com.android.billingclient.api.q_2;

import lang.Pair2;

import text.TextUtils2;

public final class EventParamsProvider implements PopupNameProvider, FieldEventSource {
    public final CustomSizeDialogFragment host;

    public EventParamsProvider(CustomSizeDialogFragment customSizeDialogFragment) {
        this.host = customSizeDialogFragment;
    }

    @Override
    public final String getPopupPrefix() {
        CustomSizeDialogFragment host = this.host;
        // getMode() is read on each call, so the prefix follows the host's mode at that moment.
        return TextUtils2.concat(host.getMode(), "_CUSTOM_POPUP");
    }

    public final q_2 createFieldEvent(String fieldLabel) {
        // The event name adds "_CLICK_INPUT" to the prefix, and its single parameter pairs
        // "field_type" with the given label.
        return new q_2(TextUtils2.concat(getPopupPrefix(), "_CLICK_INPUT"), com.bumptech.glide.c_2.d(new Pair2("field_type", fieldLabel)));
    }
}
