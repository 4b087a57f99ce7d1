/*
 * Holds typed references to the views of one inflated passport editor screen, so callers reach
 * each view through a field instead of searching the view tree. The constructor stores what it is
 * given, and getRoot hands back the top ConstraintLayout to use as the screen's content.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.tabs.TabLayout;

/**
 * The views of activity_passport_maker_editor: the photo card (backdrop, portrait and cloth
 * layers), the toolbar's close and save buttons, the title and size line, the guide link and the
 * backdrop and cloth picker below.
 */
public final class ActivityPassportMakerEditorBinding implements ViewBinding {
    /**
     * Public here, so the top layout is reachable both as this field and through getRoot.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView backdropView;
    @NonNull
    public final LinearLayout btnSave;
    @NonNull
    public final TextView guide;
    @NonNull
    public final ImageView imCloth;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final CardView previewContainer;
    /**
     * An Epoxy list, filled from Epoxy models rather than a plain adapter.
     */
    @NonNull
    public final EpoxyRecyclerView rcvMenu;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView tvInfo;
    @NonNull
    public final TextView tvTitle;

    public ActivityPassportMakerEditorBinding(@NonNull ConstraintLayout root,
            @NonNull ImageView backdropView, @NonNull LinearLayout btnSave, @NonNull TextView guide,
            @NonNull ImageView imCloth, @NonNull ImageView imageView, @NonNull ImageView ivClose,
            @NonNull CardView previewContainer, @NonNull EpoxyRecyclerView rcvMenu,
            @NonNull TabLayout tabLayout, @NonNull TextView tvInfo, @NonNull TextView tvTitle) {
        this.root = root;
        this.backdropView = backdropView;
        this.btnSave = btnSave;
        this.guide = guide;
        this.imCloth = imCloth;
        this.imageView = imageView;
        this.ivClose = ivClose;
        this.previewContainer = previewContainer;
        this.rcvMenu = rcvMenu;
        this.tabLayout = tabLayout;
        this.tvInfo = tvInfo;
        this.tvTitle = tvTitle;
    }

    /**
     * The same object on every call: the layout passed in as root.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
