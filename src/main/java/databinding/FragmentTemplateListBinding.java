/*
 * Holds direct references to the template-list screen's views so callers can reach them without
 * looking them up by id. The constructor stores each view exactly as given, and getRoot hands back
 * the LinearLayout passed in as root.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;

/**
 * The views of fragment_template_list: the back button, the category strip, the template grid and
 * the toolbar holding the back button.
 */
public final class FragmentTemplateListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageButton ibBack;
    @NonNull
    public final EpoxyRecyclerView rcvCategory;
    @NonNull
    public final EpoxyRecyclerView rcvList;
    @NonNull
    public final Toolbar toolbar;

    public FragmentTemplateListBinding(@NonNull LinearLayout root, @NonNull ImageButton ibBack,
            @NonNull EpoxyRecyclerView rcvCategory, @NonNull EpoxyRecyclerView rcvList,
            @NonNull Toolbar toolbar) {
        this.root = root;
        this.ibBack = ibBack;
        this.rcvCategory = rcvCategory;
        this.rcvList = rcvList;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // The return type is narrowed to LinearLayout, so callers get the concrete type without a
        // cast.
        return root;
    }
}
