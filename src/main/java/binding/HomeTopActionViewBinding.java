package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The views of home_top_action_view inflated into the template home's header: {@code primary} is
 * the add-background button (btn_add_bg) and {@code secondary} the stock-library button
 * (btn_stock_library).
 */
public final class HomeTopActionViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ConstraintLayout primary;
    @NonNull
    public final View secondary;

    public HomeTopActionViewBinding(@NonNull View rootView, @NonNull ConstraintLayout primary,
            @NonNull View secondary) {
        this.rootView = rootView;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
