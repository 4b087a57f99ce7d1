package layoutbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The views of home_template_title_view, inflated into the section header itself: the "more"
 * arrow, the section title and the badge image. {@code kind} tells which layout the views come
 * from (21 for a section header).
 */
public final class HomeTemplateTitleViewBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final ImageView badge;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView tvBadge;
    public final int kind;

    public HomeTemplateTitleViewBinding(@NonNull View root, @NonNull ImageView badge,
            @NonNull TextView titleView, @NonNull ImageView tvBadge, int kind) {
        this.root = root;
        this.badge = badge;
        this.titleView = titleView;
        this.tvBadge = tvBadge;
        this.kind = kind;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
