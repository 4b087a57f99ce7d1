/*
 * Holds the main editor screen's root and eleven of its child views. There is no inflate or bind
 * here: the constructor is the only way in, and it stores whatever the caller passes without
 * checking anything. getRoot() returns the root for showing the screen, and the public fields give
 * the children.
 */
package app.holder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.Slider;

import ixvelio.app.remove.customview.EditorTabLayout;
import ixvelio.app.remove.customview.EditorTopAppBar;
import ixvelio.app.remove.customview.ProPresetBannerView;
import ixvelio.app.remove.screen.editor.customview.EditorCanvasView;
import ixvelio.app.remove.screen.editor.customview.EditorMenuView;
import ixvelio.app.remove.screen.removeobj.RemoveObjectButton;

/**
 * The views of activity_main_editor, looked up and checked by EditorViewBinder (kind 7). The
 * watermark container is checked there too but not held: BaseActivity finds it by id.
 */
public final class MainEditorBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot().
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageButton btnPreview;
    @NonNull
    public final EditorCanvasView canvas;
    @NonNull
    public final EditorMenuView editorMenu;
    @NonNull
    public final EditorTabLayout editorTabs;
    @NonNull
    public final ProPresetBannerView proPresetBanner;
    @NonNull
    public final RemoveObjectButton removeButton;
    @NonNull
    public final Slider sliderFilter;
    /**
     * Keeps the stub object. After the stub is inflated, it is no longer in the hierarchy, and the
     * inflated layout must be reached some other way.
     */
    @NonNull
    public final ViewStub suggestionMessageViewStub;
    @NonNull
    public final View tabDivider;
    @NonNull
    public final EditorTopAppBar topAppBar;
    @NonNull
    public final View viewSliderBlur;

    public MainEditorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnPreview,
                             @NonNull EditorCanvasView canvas, @NonNull EditorMenuView editorMenu,
                             @NonNull EditorTabLayout editorTabs, @NonNull ProPresetBannerView proPresetBanner,
                             @NonNull RemoveObjectButton removeButton, @NonNull Slider sliderFilter,
                             @NonNull ViewStub suggestionMessageViewStub, @NonNull View tabDivider,
                             @NonNull EditorTopAppBar topAppBar, @NonNull View viewSliderBlur) {
        this.rootView = rootView;
        this.btnPreview = btnPreview;
        this.canvas = canvas;
        this.editorMenu = editorMenu;
        this.editorTabs = editorTabs;
        this.proPresetBanner = proPresetBanner;
        this.removeButton = removeButton;
        this.sliderFilter = sliderFilter;
        this.suggestionMessageViewStub = suggestionMessageViewStub;
        this.tabDivider = tabDivider;
        this.topAppBar = topAppBar;
        this.viewSliderBlur = viewSliderBlur;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root instance on every call.
        return rootView;
    }
}
