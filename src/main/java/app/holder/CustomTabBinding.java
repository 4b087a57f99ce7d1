package app.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ixvelio.app.remove.R;
import ixvelio.app.remove.melvovan.screen.editor.addtext.AddTextStyleItemView;

/**
 * Binds only the tab label; the wider constructor takes the item view as well but keeps just the
 * label.
 */
public final class CustomTabBinding {
    public final TextView tabLabel;

    public CustomTabBinding(TextView tabLabel) {
        this.tabLabel = tabLabel;
    }

    public CustomTabBinding(AddTextStyleItemView rootView, TextView tabLabel) {
        this.tabLabel = tabLabel;
    }

    public static CustomTabBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the returned root is the view itself.
        View root = inflater.inflate(R.layout.custom_tab_layout, null, false);
        if (root == null) {
            throw new NullPointerException("rootView");
        }
        // The layout root must be a TextView, or this cast throws ClassCastException.
        return new CustomTabBinding((TextView) root);
    }
}
