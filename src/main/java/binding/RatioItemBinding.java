/*
 * Stores the four views of a ratio item as given to the constructor and finds no views itself;
 * getRoot hands back the root constraint layout, the view whoever shows the item attaches.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The views of ratio_item_view: the ratio's icon in its frame, and its title. */
public final class RatioItemBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final FrameLayout iconLayout;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView title;

    /**
     * The arguments come in the order icon, frame, root, title, and none of them is checked for
     * null here.
     */
    public RatioItemBinding(@NonNull AppCompatImageView icon, @NonNull FrameLayout iconLayout,
            @NonNull ConstraintLayout root, @NonNull TextView title) {
        this.icon = icon;
        this.iconLayout = iconLayout;
        this.root = root;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
