package ixvelio.app.remove.screen.editor.stickers.pager;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.editor3.EditorImageCallback;

import imagetarget.ImageTarget;

/**
 * Image target that passes a loaded bitmap to callback. Clearing is ignored, so callback is never
 * told when the image goes away.
 */
public final class StickerBitmapTarget extends ImageTarget {

    public final EditorImageCallback callback;

    public StickerBitmapTarget(EditorImageCallback callback) {
        super(0);
        this.callback = callback;
    }

    @Override
    public final void onReady(Object resource) {
        Bitmap bitmap = (Bitmap) resource;
        callback.invoke(bitmap);
    }

    @Override
    public final void onCleared(Drawable drawable) {

    }
}
