package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The see-all tile of the template home, home_template_see_all inflated into the tile itself:
 * {@code primary} is the tile, which holds the image and the title. {@code kind} tells which layout
 * the views come from (26 for the see-all tile).
 */
public final class HomeTemplateSeeAllBinding implements ViewBinding {
    @NonNull
    public final View primary;
    public final int kind;

    public HomeTemplateSeeAllBinding(@NonNull View primary, int kind) {
        this.primary = primary;
        this.kind = kind;
    }

    @Override
    @NonNull
    public View getRoot() {
        return primary;
    }
}
