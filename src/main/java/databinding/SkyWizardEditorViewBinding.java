package databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ixvelio.app.remove.screen.skywizard.SkyWizardFilterAverageColorImageView;
import ixvelio.app.remove.screen.skywizard.SkyWizardImageView;

/**
 * The views of sky_wizard_editor_view, looked up by SkyWizardEditorView: the photo with its colour
 * filter (imgOriginal) and the new sky cut by the sky mask (imgMask, the layout's
 * sky_wizard_image_view).
 */
public final class SkyWizardEditorViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final SkyWizardFilterAverageColorImageView imgOriginal;
    @NonNull
    public final SkyWizardImageView imgMask;

    public SkyWizardEditorViewBinding(@NonNull FrameLayout rootView,
            @NonNull SkyWizardFilterAverageColorImageView imgOriginal,
            @NonNull SkyWizardImageView imgMask) {
        this.rootView = rootView;
        this.imgOriginal = imgOriginal;
        this.imgMask = imgMask;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
