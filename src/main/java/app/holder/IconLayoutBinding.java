/*
 * Holds an icon view and its ConstraintLayout container; the constructor takes the icon first, the
 * reverse of the field order.
 */
package app.holder;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class IconLayoutBinding {
    public final ConstraintLayout container;
    public final AppCompatImageView icon;

    public IconLayoutBinding(AppCompatImageView icon, ConstraintLayout container) {
        this.container = container;
        this.icon = icon;
    }
}
