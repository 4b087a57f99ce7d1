/*
 * Holds the crop screen's views as final fields set once by the constructor, with getRoot handing
 * back the ConstraintLayout the screen shows. It performs no lookup itself, so whoever builds it
 * must pass views from one inflated tree.
 */
package app.holder;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.canhub.cropper.CropImageView;

import ixvelio.app.remove.customview.EditorBottomBar;
import ixvelio.app.remove.customview.EditorTopAppBar;
import ixvelio.app.remove.screen.crop.CropMenuView;

/**
 * The views of activity_crop, looked up by CropLazy (kind 0): the cropper, the crop options menu
 * and its frame, the top bar and the bottom bar.
 */
public final class ActivityCropBinding implements ViewBinding {
    /**
     * Private, so the root is reachable only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final EditorBottomBar bottomBar;
    @NonNull
    public final CropImageView cropImageView;
    @NonNull
    public final CropMenuView cropMenuView;
    @NonNull
    public final FrameLayout menuLayout;
    @NonNull
    public final EditorTopAppBar topAppBar;

    public ActivityCropBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditorBottomBar bottomBar, @NonNull CropImageView cropImageView,
            @NonNull CropMenuView cropMenuView, @NonNull FrameLayout menuLayout,
            @NonNull EditorTopAppBar topAppBar) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.cropImageView = cropImageView;
        this.cropMenuView = cropMenuView;
        this.menuLayout = menuLayout;
        this.topAppBar = topAppBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
