/*
 * Holds the template category screen's LinearLayout root and three child views, all passed in
 * through the public constructor; there is no inflate or bind, so the caller finds the views
 * itself.
 */
package databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;

/**
 * The views of fragment_template_category: the back button, the grid of the category's templates
 * and the category's title.
 */
public final class FragmentTemplateCategoryBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageButton ibBack;
    @NonNull
    public final EpoxyRecyclerView rcvList;
    @NonNull
    public final TextView tvTitle;

    /**
     * Stores the arguments unchecked; the back button, list and title must be views from the same
     * layout as root for getRoot to match them.
     */
    public FragmentTemplateCategoryBinding(@NonNull LinearLayout root, @NonNull ImageButton ibBack,
            @NonNull EpoxyRecyclerView rcvList, @NonNull TextView tvTitle) {
        this.root = root;
        this.ibBack = ibBack;
        this.rcvList = rcvList;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
