package ixvelio.app.remove.screen.removeobj.onboarding;

import androidx.annotation.NonNull;

import app.erase.nav.ToResultDirections;

/** The actions leaving the demo editor of the super-erase demo. */
public final class SuperEraseEditorFragmentDirections {
    private SuperEraseEditorFragmentDirections() {
    }

    /** Opens the result of the sample at [index]. */
    @NonNull
    public static ToResultDirections toResult(int index) {
        return new ToResultDirections(index);
    }
}
