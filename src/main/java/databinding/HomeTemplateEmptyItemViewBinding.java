package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The views of home_template_empty_item_view, inflated into a plain template card: the card's
 * frame, the preview frame sized to the template's ratio, the title and the thumbnail. {@code kind}
 * tells which layout the views come from (21 for a plain template card).
 */
public final class HomeTemplateEmptyItemViewBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final FrameLayout previewContainer;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView thumbnail;
    public final int kind;

    public HomeTemplateEmptyItemViewBinding(@NonNull View root, @NonNull ConstraintLayout container,
            @NonNull FrameLayout previewContainer, @NonNull TextView title,
            @NonNull ImageView thumbnail, int kind) {
        this.root = root;
        this.container = container;
        this.previewContainer = previewContainer;
        this.title = title;
        this.thumbnail = thumbnail;
        this.kind = kind;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
