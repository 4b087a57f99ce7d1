/*
 * Holds references to the home-template screen's six views so callers reach them without id
 * lookups. The constructor stores each one exactly as given, and getRoot returns the
 * ConstraintLayout passed in as root. With no inflate or bind here, whoever constructs it must
 * already have found every view itself.
 */
package databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * The views of melvovan_fragment_home_template: the cut-out, the colour and cut-out cards, the
 * close button and the list of the home's rows.
 */
public final class SnapbgFragmentHomeTemplateBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ShapeableImageView cutoutImage;
    @NonNull
    public final CardView icColor;
    @NonNull
    public final CardView icCutout;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final EpoxyRecyclerView rcvHomeService;

    public SnapbgFragmentHomeTemplateBinding(@NonNull ConstraintLayout root, @NonNull ShapeableImageView cutoutImage,
            @NonNull CardView icColor, @NonNull CardView icCutout, @NonNull ImageView ivClose,
            @NonNull EpoxyRecyclerView rcvHomeService) {
        this.root = root;
        this.cutoutImage = cutoutImage;
        this.icColor = icColor;
        this.icCutout = icCutout;
        this.ivClose = ivClose;
        this.rcvHomeService = rcvHomeService;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // The return type is narrowed to ConstraintLayout, so callers need no cast.
        return root;
    }
}
