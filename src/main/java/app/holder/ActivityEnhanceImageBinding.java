/*
 * Groups the enhance image screen's views into one holder: the constructor stores each view passed
 * in and getRoot returns the ConstraintLayout holding them. Nothing here inflates or searches, so
 * the caller supplies all nineteen views, root included, from one inflated tree; every field is
 * final and set only here.
 */
package app.holder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;

import ixvelio.app.remove.customview.BeforeAfterImageSlider;
import ixvelio.app.remove.customview.EditorBottomBar;

/**
 * The views of activity_enhance_image, looked up by EnhanceImageAction (action 2): the header with
 * back and the unlock-pro button, the before/after slider, the 2x and 4x presets, the three
 * result models, the face list with its more-faces notice, the tutorial stub, and the retry button and the view that blocks
 * input while working.
 */
public final class ActivityEnhanceImageBinding implements ViewBinding {
    /**
     * Private, so it is reached only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final LinearLayout blockView;
    @NonNull
    public final EditorBottomBar bottomBar;
    @NonNull
    public final TextView btnRetry;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView imgBack;
    @NonNull
    public final EpoxyRecyclerView rvFace;
    @NonNull
    public final View sliderModelAnchor;
    /**
     * A ViewStub is replaced in its parent once inflate() runs, so after that this field no longer
     * refers to a view on screen.
     */
    @NonNull
    public final ViewStub stubTutorial;
    @NonNull
    public final TextView tvPreset2X;
    @NonNull
    public final TextView tvPreset4X;
    @NonNull
    public final TextView tvResult1;
    @NonNull
    public final TextView tvResult2;
    @NonNull
    public final TextView tvResult3;
    @NonNull
    public final TextView tvMoreFaceDetected;
    @NonNull
    public final TextView tvUnlockPro;
    @NonNull
    public final ConstraintLayout vHeader;
    @NonNull
    public final BeforeAfterImageSlider vSnapPad;
    @NonNull
    public final LinearLayout vUnlockPro;

    /**
     * Parameters map to fields one to one in order; the run of TextViews from tvPreset2X to
     * tvUnlockPro shares one type, so swapped arguments still compile.
     */
    public ActivityEnhanceImageBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout blockView, @NonNull EditorBottomBar bottomBar,
            @NonNull TextView btnRetry, @NonNull View divider, @NonNull ImageView imgBack,
            @NonNull EpoxyRecyclerView rvFace, @NonNull View sliderModelAnchor,
            @NonNull ViewStub stubTutorial, @NonNull TextView tvPreset2X,
            @NonNull TextView tvPreset4X, @NonNull TextView tvResult1, @NonNull TextView tvResult2,
            @NonNull TextView tvResult3, @NonNull TextView tvMoreFaceDetected,
            @NonNull TextView tvUnlockPro,
            @NonNull ConstraintLayout vHeader, @NonNull BeforeAfterImageSlider vSnapPad,
            @NonNull LinearLayout vUnlockPro) {
        this.rootView = rootView;
        this.blockView = blockView;
        this.bottomBar = bottomBar;
        this.btnRetry = btnRetry;
        this.divider = divider;
        this.imgBack = imgBack;
        this.rvFace = rvFace;
        this.sliderModelAnchor = sliderModelAnchor;
        this.stubTutorial = stubTutorial;
        this.tvPreset2X = tvPreset2X;
        this.tvPreset4X = tvPreset4X;
        this.tvResult1 = tvResult1;
        this.tvResult2 = tvResult2;
        this.tvResult3 = tvResult3;
        this.tvMoreFaceDetected = tvMoreFaceDetected;
        this.tvUnlockPro = tvUnlockPro;
        this.vHeader = vHeader;
        this.vSnapPad = vSnapPad;
        this.vUnlockPro = vUnlockPro;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
