/*
 * Holds one ImageView reference, set once in the constructor.
 */
package app.holder;

import android.widget.ImageView;

public final class SingleImageBinding {
    public final ImageView image;

    public SingleImageBinding(ImageView image) {
        this.image = image;
    }
}
