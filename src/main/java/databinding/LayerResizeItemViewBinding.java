package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The views of layer_resize_item_view, which a resize item inflates into itself: the frame sized to
 * the item's ratio, the preview inside it, the size's title and the two images (the original's
 * icon and the template's thumbnail). {@code kind} tells which item layout the views come from
 * (18 for a resize size).
 */
public final class LayerResizeItemViewBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final FrameLayout previewContainer;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView viewOriginal;
    @NonNull
    public final ImageView viewThumbnail;
    public final int kind;

    public LayerResizeItemViewBinding(@NonNull View root, @NonNull ConstraintLayout container,
            @NonNull FrameLayout previewContainer, @NonNull TextView title,
            @NonNull ImageView viewOriginal, @NonNull ImageView viewThumbnail, int kind) {
        this.root = root;
        this.container = container;
        this.previewContainer = previewContainer;
        this.title = title;
        this.viewOriginal = viewOriginal;
        this.viewThumbnail = viewThumbnail;
        this.kind = kind;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
