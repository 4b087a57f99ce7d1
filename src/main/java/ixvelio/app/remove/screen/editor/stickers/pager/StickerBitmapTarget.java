/*
 * Glide target that hands each loaded bitmap to an EditorImageCallback instead of drawing it into
 * a view.
 */
package ixvelio.app.remove.screen.editor.stickers.pager;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.editor3.EditorImageCallback;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class StickerBitmapTarget extends CustomTarget<Bitmap> {

    public final EditorImageCallback callback;

    public StickerBitmapTarget(EditorImageCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Bitmap bitmap = resource;
        callback.invoke(bitmap);
    }

    /**
     * The target stores no bitmap of its own, so there is nothing to release when Glide clears the
     * load.
     */
    @Override
    public final void onLoadCleared(Drawable drawable) {

    }
}
