/*
 * Holds the root and nine child views of the passport maker's background-removal screen. There is
 * no lookup here: the constructor stores what it is given, and getRoot() returns the root for
 * display. Callers switch between the loading, error and scan states by working with these fields.
 */
package app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The views of activity_passport_maker_remove_background, the passport maker's cut-out screen:
 * the scan preview and its animation, the loading message, the error group with its buttons, and
 * the cancel button.
 */
public final class NorviTraRemoveBackgroundBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView chooseOtherImage;
    /**
     * A ConstraintLayout Group applies its visibility to the views it references by id. Hiding
     * this group hides the error views, even though the Group itself is not their parent.
     */
    @NonNull
    public final Group groupError;
    @NonNull
    public final LinearLayout layoutLoading;
    @NonNull
    public final LottieAnimationView lottieScan;
    /**
     * An ImageView despite the lottie in its name. The animation itself is lottieScan.
     */
    @NonNull
    public final ImageView lottieScanPreview;
    @NonNull
    public final TextView readGuideLine;
    @NonNull
    public final TextView tryAgain;
    /**
     * An ImageView, not a TextView, even though its name starts with tv.
     */
    @NonNull
    public final ImageView tvCancel;
    @NonNull
    public final TextView tvMessage;

    /**
     * readGuideLine, tryAgain and tvMessage are all TextViews, and lottieScanPreview and tvCancel
     * are both ImageViews. Swapping same-typed arguments still compiles, so callers must follow
     * this order exactly.
     */
    public NorviTraRemoveBackgroundBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView chooseOtherImage, @NonNull Group groupError,
            @NonNull LinearLayout layoutLoading, @NonNull LottieAnimationView lottieScan,
            @NonNull ImageView lottieScanPreview, @NonNull TextView readGuideLine,
            @NonNull TextView tryAgain, @NonNull ImageView tvCancel, @NonNull TextView tvMessage) {
        this.rootView = rootView;
        this.chooseOtherImage = chooseOtherImage;
        this.groupError = groupError;
        this.layoutLoading = layoutLoading;
        this.lottieScan = lottieScan;
        this.lottieScanPreview = lottieScanPreview;
        this.readGuideLine = readGuideLine;
        this.tryAgain = tryAgain;
        this.tvCancel = tvCancel;
        this.tvMessage = tvMessage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
