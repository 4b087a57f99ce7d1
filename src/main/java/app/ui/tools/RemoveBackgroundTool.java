/*
 * Editor view model for background removal. It hands all four dependencies to EditorViewModel
 * unchanged and differs only in reporting "remove_background" as its source.
 */
package app.ui.tools;

import android.content.Context;

import app.editor.EditorViewModel;

import app.enhance.EditorScope;
import app.enhance.ImageProcessor;

import network.auth.ConfigRepository;

public final class RemoveBackgroundTool extends EditorViewModel {

    public RemoveBackgroundTool(ImageProcessor imageProcessor, EditorScope editorScope, Context context,
            ConfigRepository configRepository) {
        super(imageProcessor, editorScope, context, configRepository);
    }

    @Override
    public final String getSource() {
        return "remove_background";
    }
}
