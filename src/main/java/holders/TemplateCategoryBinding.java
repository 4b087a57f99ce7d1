package holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ixvelio.app.remove.R;

/**
 * The views of template_category_item_view, merged into the category chip that holds them: the
 * chip itself and its title.
 */
public final class TemplateCategoryBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final View titleView;

    public TemplateCategoryBinding(@NonNull View root, @NonNull View titleView) {
        this.root = root;
        this.titleView = titleView;
    }

    /** Inflates the layout into {@code parent}, which becomes the root. */
    @NonNull
    public static TemplateCategoryBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.template_category_item_view, parent);
        TextView titleView = parent.findViewById(R.id.titleView);
        if (titleView == null) {
            String name = parent.getResources().getResourceName(R.id.titleView);
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        return new TemplateCategoryBinding(parent, titleView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
