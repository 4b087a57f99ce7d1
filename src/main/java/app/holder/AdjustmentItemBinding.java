/*
 * Inflates the adjustment item layout into a given FrameLayout and holds its icon, root and title
 * views. inflate attaches the new view to the parent first. It then takes the icon id and the
 * title id in that order, passes each with the inflated view to a call, and casts the result. A
 * null result ends in a NullPointerException naming the resource of the id tried last.
 */
package app.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ixvelio.app.remove.R;

public final class AdjustmentItemBinding {
    public final AppCompatImageView icon;
    public final ConstraintLayout root;
    public final TextView title;

    public AdjustmentItemBinding(AppCompatImageView icon, ConstraintLayout root, TextView title) {
        this.icon = icon;
        this.root = root;
        this.title = title;
    }

    public static AdjustmentItemBinding inflate(LayoutInflater inflater, FrameLayout parent) {
        // Passing the parent with attachToRoot false gives the view layout params generated by the
        // FrameLayout, and the next line attaches it; the view stays attached even if inflate then
        // throws.
        View rootView = inflater.inflate(R.layout.editor_adjustment_item_view, parent, false);
        parent.addView(rootView);
        int id = ixvelio.app.remove.R.id.icon;
        AppCompatImageView icon = (AppCompatImageView) com.bumptech.glide.d_2.o(id, rootView);
        if (icon != null) {
            ConstraintLayout root = (ConstraintLayout) rootView;
            id = ixvelio.app.remove.R.id.title;
            TextView title = (TextView) com.bumptech.glide.d_2.o(id, rootView);
            if (title != null) {
                return new AdjustmentItemBinding(icon, root, title);
            }
        }

        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
