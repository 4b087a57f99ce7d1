package ixvelio.app.remove.screen.removeobj.onboarding;

import androidx.annotation.NonNull;

import app.erase.nav.ToEditorDirections;

/** The actions leaving the sample picker of the super-erase demo. */
public final class ImageSelectionFragmentDirections {
    private ImageSelectionFragmentDirections() {
    }

    /** Opens the demo editor on the sample at [index]. */
    @NonNull
    public static ToEditorDirections toEditor(int index) {
        return new ToEditorDirections(index);
    }
}
