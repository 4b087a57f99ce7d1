/*
 * Keeps the sky editing screen's ConstraintLayout root and seventeen of its views as final fields,
 * all handed in at once through the public constructor. There is no inflate or bind method here,
 * so the caller must look up every view itself and pass them in the constructor's order. After
 * that, getRoot gives back the root, and the public fields give direct access to each child view.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;

import ixvelio.app.remove.customview.EditorBottomBar;
import ixvelio.app.remove.customview.ProPresetBannerView;
import ixvelio.app.remove.screen.skywizard.SkyWizardEditorView;

/**
 * The views of activity_sky_wizard, looked up by SkyWizardFactory (kind 2): the toolbar with back,
 * undo and redo, the sky editor, the compare button, the background tabs and list, the sky and
 * filter sliders with their values, and the retry button and the view that blocks input while
 * working.
 */
public final class ActivitySkyWizardBinding implements ViewBinding {
    /**
     * Private, unlike every other view here, so outside code reaches the root only through
     * getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageButton back;
    @NonNull
    public final View blockView;
    @NonNull
    public final EditorBottomBar bottomBar;
    @NonNull
    public final TextView btnRetry;
    @NonNull
    public final SkyWizardEditorView editorView;
    @NonNull
    public final ConstraintLayout filterLayout;
    @NonNull
    public final TextView filterValue;
    @NonNull
    public final ImageButton preview;
    @NonNull
    public final ProPresetBannerView proPresetBanner;
    @NonNull
    public final ImageButton redo;
    @NonNull
    public final EpoxyRecyclerView rvBackground;
    @NonNull
    public final TextView skyValue;
    /**
     * The two sliders and the two value labels are separate views with no link in this class, so
     * keeping skyValue and filterValue in step with their sliders is up to the caller.
     */
    @NonNull
    public final Slider sliderFilter;
    @NonNull
    public final Slider sliderSky;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ImageButton undo;

    public ActivitySkyWizardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton back,
            @NonNull View blockView, @NonNull EditorBottomBar bottomBar, @NonNull TextView btnRetry,
            @NonNull SkyWizardEditorView editorView, @NonNull ConstraintLayout filterLayout,
            @NonNull TextView filterValue, @NonNull ImageButton preview,
            @NonNull ProPresetBannerView proPresetBanner, @NonNull ImageButton redo,
            @NonNull EpoxyRecyclerView rvBackground, @NonNull TextView skyValue,
            @NonNull Slider sliderFilter, @NonNull Slider sliderSky, @NonNull TabLayout tabLayout,
            @NonNull Toolbar toolbar, @NonNull ImageButton undo) {
        this.rootView = rootView;
        this.back = back;
        this.blockView = blockView;
        this.bottomBar = bottomBar;
        this.btnRetry = btnRetry;
        this.editorView = editorView;
        this.filterLayout = filterLayout;
        this.filterValue = filterValue;
        this.preview = preview;
        this.proPresetBanner = proPresetBanner;
        this.redo = redo;
        this.rvBackground = rvBackground;
        this.skyValue = skyValue;
        this.sliderFilter = sliderFilter;
        this.sliderSky = sliderSky;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.undo = undo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns exactly the ConstraintLayout the constructor received, typed narrower than
        // ViewBinding's View so callers need no cast.
        return rootView;
    }
}
