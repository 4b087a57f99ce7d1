/*
 * Holds typed references to the views of one inflated restoration screen, so callers reach each
 * view through a field instead of searching the view tree. The constructor only stores the views
 * it is given, and getRoot returns the top ConstraintLayout as the screen's content.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ixvelio.app.remove.customview.EditorBottomBar;

/**
 * The views of activity_restoration, looked up by RestorationLazyInit (kind 1): the header, the
 * container the image or video result goes in, the image/video switch, the retry button, the
 * success message and the view that blocks input while working.
 */
public final class ActivityRestorationBinding implements ViewBinding {
    /**
     * Private, so the top layout is reached only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final LinearLayout blockView;
    /**
     * The app's own bottom bar view rather than a platform widget.
     */
    @NonNull
    public final EditorBottomBar bottomBar;
    @NonNull
    public final TextView btnRetry;
    @NonNull
    public final TextView imageOnly;
    @NonNull
    public final ImageView imgBack;
    @NonNull
    public final LinearLayout layoutResultModels;
    /**
     * A FrameLayout, so whatever is added to it stacks over its earlier children.
     */
    @NonNull
    public final FrameLayout mediaContainer;
    @NonNull
    public final TextView successMessage;
    @NonNull
    public final ConstraintLayout vHeader;
    @NonNull
    public final TextView videoEffect;

    public ActivityRestorationBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout blockView, @NonNull EditorBottomBar bottomBar,
            @NonNull TextView btnRetry, @NonNull TextView imageOnly, @NonNull ImageView imgBack,
            @NonNull LinearLayout layoutResultModels, @NonNull FrameLayout mediaContainer,
            @NonNull TextView successMessage, @NonNull ConstraintLayout vHeader,
            @NonNull TextView videoEffect) {
        this.rootView = rootView;
        this.blockView = blockView;
        this.bottomBar = bottomBar;
        this.btnRetry = btnRetry;
        this.imageOnly = imageOnly;
        this.imgBack = imgBack;
        this.layoutResultModels = layoutResultModels;
        this.mediaContainer = mediaContainer;
        this.successMessage = successMessage;
        this.vHeader = vHeader;
        this.videoEffect = videoEffect;
    }

    /**
     * Always the layout passed to the constructor as rootView.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
