package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * The views of photo_item_view, which a photo card inflates into itself: the photo and the two
 * overlays shown while the photo is selected. {@code kind} tells which item layout the views come
 * from (23 for a background photo).
 */
public final class PhotoItemBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final ShapeableImageView imageView;
    @NonNull
    public final View selectedBg1;
    @NonNull
    public final View selectedBg2;
    public final int kind;

    public PhotoItemBinding(@NonNull View root, @NonNull ShapeableImageView imageView,
            @NonNull View selectedBg1, @NonNull View selectedBg2, int kind) {
        this.root = root;
        this.imageView = imageView;
        this.selectedBg1 = selectedBg1;
        this.selectedBg2 = selectedBg2;
        this.kind = kind;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
