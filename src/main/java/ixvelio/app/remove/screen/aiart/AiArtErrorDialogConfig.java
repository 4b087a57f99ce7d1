/*
 * Supplies a fixed popup setup for an unknown error: title and body resources plus a close label.
 * It has no primary or secondary label, so the popup offers only the close action.
 */
package ixvelio.app.remove.screen.aiart;

import popup.PopupConfig;

import ixvelio.app.remove.R;

public final class AiArtErrorDialogConfig implements PopupConfig {
    public static final AiArtErrorDialogConfig INSTANCE = new AiArtErrorDialogConfig();

    @Override
    public Integer getBodyRes() {
        return R.string.popup_error_unknown_body;
    }

    @Override
    public Integer getCloseLabelRes() {
        return R.string.common_close;
    }

    @Override
    public Integer getPrimaryLabelRes() {
        // Null means no primary button label; the same holds for the secondary label below.
        return null;
    }

    @Override
    public Integer getSecondaryLabelRes() {
        return null;
    }

    @Override
    public Integer getTitleRes() {
        return R.string.popup_error_unknown_title;
    }
}
