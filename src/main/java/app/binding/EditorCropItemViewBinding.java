/*
 * Keeps the views of one crop option item, an icon, a text label and the root ConstraintLayout, as
 * references handed to its constructor, without looking any of them up itself.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import android.widget.TextView;

/**
 * The views of editor_crop_item_view, looked up by CropItemView: the option's icon and its label.
 */
public final class EditorCropItemViewBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView icon;
    /**
     * Private, so callers reach the root only through getRoot, which ViewBinding requires.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView title;

    public EditorCropItemViewBinding(@NonNull AppCompatImageView icon,
            @NonNull ConstraintLayout rootView, @NonNull TextView title) {
        this.icon = icon;
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
