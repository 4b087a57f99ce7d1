/*
 * Holds typed references to the views of one inflated restyle screen, so callers reach each view
 * through a field instead of searching the view tree. The constructor only stores what it is
 * given, and getRoot returns the top ConstraintLayout as the screen's content.
 */
package databinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;

import ixvelio.app.remove.customview.EditorBottomBar;
import ixvelio.app.remove.customview.SnapZoomLayout;

/**
 * The views of activity_restyle, looked up by RestyleActivityLambda (variant 1): the header, the
 * zoomable photo, the compare button, the style list and the view that blocks input while
 * working.
 */
public final class ActivityRestyleBinding implements ViewBinding {
    /**
     * Private; callers get the top layout through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final LinearLayout blockView;
    @NonNull
    public final EditorBottomBar bottomBar;
    @NonNull
    public final ImageButton btnCompare;
    @NonNull
    public final ImageView imgBack;
    /**
     * An Epoxy list, filled from Epoxy models rather than a plain adapter.
     */
    @NonNull
    public final EpoxyRecyclerView rvStyles;
    @NonNull
    public final ConstraintLayout vHeader;
    @NonNull
    public final ImageView vSnapPad;
    /**
     * The app's own zoomable container, a custom view rather than a platform widget.
     */
    @NonNull
    public final SnapZoomLayout zoomLayout;

    public ActivityRestyleBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout blockView, @NonNull EditorBottomBar bottomBar,
            @NonNull ImageButton btnCompare, @NonNull ImageView imgBack,
            @NonNull EpoxyRecyclerView rvStyles, @NonNull ConstraintLayout vHeader,
            @NonNull ImageView vSnapPad, @NonNull SnapZoomLayout zoomLayout) {
        this.rootView = rootView;
        this.blockView = blockView;
        this.bottomBar = bottomBar;
        this.btnCompare = btnCompare;
        this.imgBack = imgBack;
        this.rvStyles = rvStyles;
        this.vHeader = vHeader;
        this.vSnapPad = vSnapPad;
        this.zoomLayout = zoomLayout;
    }

    /**
     * Always the layout given to the constructor as rootView.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
