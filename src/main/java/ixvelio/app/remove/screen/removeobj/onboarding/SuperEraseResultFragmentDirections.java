package ixvelio.app.remove.screen.removeobj.onboarding;

import androidx.annotation.NonNull;

import app.erase.nav.ToEditorDirections;

/** The actions leaving the result screen of the super-erase demo. */
public final class SuperEraseResultFragmentDirections {
    private SuperEraseResultFragmentDirections() {
    }

    /** Opens the demo editor again on the sample at [index]. */
    @NonNull
    public static ToEditorDirections toEditor(int index) {
        return new ToEditorDirections(index);
    }
}
