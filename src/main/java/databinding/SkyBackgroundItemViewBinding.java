package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * The views of sky_background_item_view, which SkyBackgroundItemView inflates into itself (the
 * card is the root): the sky thumbnail, the filter overlay, the loading spinner, the selection
 * overlay, the premium badge and the background's name.
 */
public final class SkyBackgroundItemViewBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final ImageView filter;
    @NonNull
    public final ImageView icPremium;
    @NonNull
    public final ShapeableImageView imageView;
    @NonNull
    public final ImageView loading;
    @NonNull
    public final View selectedView;
    @NonNull
    public final TextView title;

    public SkyBackgroundItemViewBinding(@NonNull CardView rootView, @NonNull ImageView filter,
            @NonNull ImageView icPremium, @NonNull ShapeableImageView imageView,
            @NonNull ImageView loading, @NonNull View selectedView, @NonNull TextView title) {
        this.rootView = rootView;
        this.filter = filter;
        this.icPremium = icPremium;
        this.imageView = imageView;
        this.loading = loading;
        this.selectedView = selectedView;
        this.title = title;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }
}
