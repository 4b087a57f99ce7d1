/*
 * Binds the three child views of an art style item after its merge layout has been inflated into a
 * parent. inflate adds the layout's children straight into parent and then calls bind with parent
 * as the root. bind finds each ID with ViewBindings.findChildViewById and throws a
 * NullPointerException naming the first one that is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ixvelio.app.remove.R;

/**
 * The views of ai_art_style_item_view, a merge layout that AiArtStyleItemView inflates into
 * itself: the style's thumbnail, the selection frame and the premium badge.
 */
public final class AiArtStyleItemViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView premiumBadge;
    @NonNull
    public final FrameLayout selectionFrame;
    @NonNull
    public final ImageView thumbnail;

    /**
     * Private, so a binding is only made through inflate or bind.
     */
    private AiArtStyleItemViewBinding(@NonNull View rootView, @NonNull ImageView premiumBadge,
            @NonNull FrameLayout selectionFrame, @NonNull ImageView thumbnail) {
        this.rootView = rootView;
        this.premiumBadge = premiumBadge;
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
    public static AiArtStyleItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Checked up front because a merge layout has no single root of its own and needs a parent
        // to receive its children.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the merged children to parent, and its return value,
        // parent itself, is not needed.
        inflater.inflate(R.layout.ai_art_style_item_view, parent);
        // Binding against parent works because the merged views are now its children.
        return bind(parent);
    }

    @NonNull
    public static AiArtStyleItemViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.premiumBadge;
            // findChildViewById looks below rootView's children, not at rootView itself; if
            // rootView is not a ViewGroup it returns null, and bind throws on this first ID.
            ImageView premiumBadge = ViewBindings.findChildViewById(rootView, id);
            if (premiumBadge == null) {
                break missingId;
            }
            id = R.id.selectionFrame;
            FrameLayout selectionFrame = ViewBindings.findChildViewById(rootView, id);
            if (selectionFrame == null) {
                break missingId;
            }
            id = R.id.thumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }
            return new AiArtStyleItemViewBinding(rootView, premiumBadge, selectionFrame, thumbnail);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // concat builds the same message as string + would, from the name of the ID that was being
        // looked up when the block was left.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
