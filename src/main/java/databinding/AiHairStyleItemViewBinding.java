/*
 * Binds the six child views of a hair style item after its merge layout has been inflated into a
 * parent. inflate puts the layout's children directly into parent and passes parent to bind as the
 * root. bind finds each view with ViewBindings.findChildViewById in alphabetical order of ID, and
 * throws a NullPointerException naming the first ID that is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import ixvelio.app.remove.R;

/**
 * The views of ai_hair_style_item_view, a merge layout that AiHairStyleItemView inflates into
 * itself: the style's thumbnail with its overlay, the selection frame and tick, the premium
 * badge and the style's name.
 */
public final class AiHairStyleItemViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView nameLabel;
    @NonNull
    public final ImageView overlay;
    @NonNull
    public final ImageView premiumBadge;
    @NonNull
    public final ImageView selectedIcon;
    @NonNull
    public final FrameLayout selectionFrame;
    @NonNull
    public final ShapeableImageView thumbnail;

    /**
     * Private, so the only ways in are inflate and bind; the parameter order after rootView is
     * alphabetical, matching the lookup order in bind.
     */
    private AiHairStyleItemViewBinding(@NonNull View rootView, @NonNull TextView nameLabel,
            @NonNull ImageView overlay, @NonNull ImageView premiumBadge,
            @NonNull ImageView selectedIcon, @NonNull FrameLayout selectionFrame,
            @NonNull ShapeableImageView thumbnail) {
        this.rootView = rootView;
        this.nameLabel = nameLabel;
        this.overlay = overlay;
        this.premiumBadge = premiumBadge;
        this.selectedIcon = selectedIcon;
        this.selectionFrame = selectionFrame;
        this.thumbnail = thumbnail;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Inflates the merge layout into [parent], which becomes the binding's root. */
    @NonNull
    public static AiHairStyleItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Checked before inflating, since a merge layout cannot stand alone and needs parent to
        // take its children.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This overload attaches to parent, which a merge layout requires; the children become
        // parent's own, so parent must not already hold views with these IDs or a lookup may find
        // the wrong one.
        inflater.inflate(R.layout.ai_hair_style_item_view, parent);
        // parent is both where the views now live and what getRoot will return.
        return bind(parent);
    }

    @NonNull
    public static AiHairStyleItemViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.nameLabel;
            // The search covers rootView's descendants but not rootView itself; a non-ViewGroup
            // root makes every lookup null, so bind fails on nameLabel first.
            TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
            if (nameLabel == null) {
                break missingId;
            }
            id = R.id.overlay;
            ImageView overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }
            id = R.id.premiumBadge;
            ImageView premiumBadge = ViewBindings.findChildViewById(rootView, id);
            if (premiumBadge == null) {
                break missingId;
            }
            id = R.id.selectedIcon;
            ImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
            if (selectedIcon == null) {
                break missingId;
            }
            id = R.id.selectionFrame;
            FrameLayout selectionFrame = ViewBindings.findChildViewById(rootView, id);
            if (selectionFrame == null) {
                break missingId;
            }
            id = R.id.thumbnail;
            // The result is cast to ShapeableImageView on assignment, so a view with this ID of
            // another type throws ClassCastException instead of leaving the binding.
            ShapeableImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }
            // Reached only when all six lookups returned a view.
            return new AiHairStyleItemViewBinding(rootView, nameLabel, overlay, premiumBadge,
                    selectedIcon, selectionFrame, thumbnail);
        }
        // id still holds the ID whose lookup failed, because each assignment comes before its
        // search.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
