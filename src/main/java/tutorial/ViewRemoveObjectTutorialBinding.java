/*
 * Gives typed access to the tutorial overlay's root and its five child views, so callers use
 * fields instead of looking views up. bind looks up each child under a given root in a fixed order
 * and builds the binding only when all five are found; otherwise it throws. getRoot returns the
 * root, for example to attach or show the overlay.
 */
package tutorial;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import ixvelio.app.remove.R;

/**
 * The views of view_remove_object_tutorial, the intro the remove-object screen shows over its
 * editor: the prompt, the Next button, the animation and the Auto AI / Brush highlight groups.
 */
public final class ViewRemoveObjectTutorialBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Button btnNext;
    @NonNull
    public final Group groupAutoAi;
    @NonNull
    public final Group groupBrush;
    @NonNull
    public final LottieAnimationView lottieView;
    @NonNull
    public final TextView tvPrompt;

    /**
     * Private, so instances come only from bind, which calls it only after every lookup succeeded;
     * none of the fields is null.
     */
    private ViewRemoveObjectTutorialBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnNext, @NonNull Group groupAutoAi, @NonNull Group groupBrush,
            @NonNull LottieAnimationView lottieView, @NonNull TextView tvPrompt) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.groupAutoAi = groupAutoAi;
        this.groupBrush = groupBrush;
        this.lottieView = lottieView;
        this.tvPrompt = tvPrompt;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** Fails with the resource name of the first required view that is missing. */
    @NonNull
    public static ViewRemoveObjectTutorialBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it still holds the ID that came back
        // null, and the error can name that view.
        int id = R.id.btnNext;
        // A null lookup breaks out of this labelled block, which skips the return and falls
        // through to the throw below.
        missing:
        {
            Button btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) break missing;
            id = R.id.groupAutoAi;
            Group groupAutoAi = ViewBindings.findChildViewById(rootView, id);
            if (groupAutoAi == null) break missing;
            id = R.id.groupBrush;
            Group groupBrush = ViewBindings.findChildViewById(rootView, id);
            if (groupBrush == null) break missing;
            id = R.id.lottieView;
            LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
            if (lottieView == null) break missing;
            id = R.id.tvPrompt;
            TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
            if (tvPrompt == null) break missing;
            // The root is cast to ConstraintLayout; a root of another type throws
            // ClassCastException here instead of the missing-view error.
            return new ViewRemoveObjectTutorialBinding((ConstraintLayout) rootView, btnNext,
                    groupAutoAi, groupBrush, lottieView, tvPrompt);
        }
        // getResourceName returns the full name in package:type/entry form, which goes into the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
