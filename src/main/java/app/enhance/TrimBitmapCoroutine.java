/*
 * Marks one pixel of a bitmap opaque black and returns a copy scaled to a target size. The scan
 * writes into the source bitmap itself, so the caller sees that change even though a new scaled
 * bitmap is returned. Exceptions give null, including setPixel on an immutable bitmap or a
 * non-positive target size.
 */
package app.enhance;

import android.graphics.Bitmap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class TrimBitmapCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Bitmap sourceBitmap;
    public final int targetWidth;
    public final int targetHeight;

    public TrimBitmapCoroutine(Bitmap bitmap, int i, int i2, Continuation continuation) {
        super(2, continuation);
        this.sourceBitmap = bitmap;
        this.targetWidth = i;
        this.targetHeight = i2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        int i = this.targetWidth;
        int i2 = this.targetHeight;
        return new TrimBitmapCoroutine(this.sourceBitmap, i, i2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TrimBitmapCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Bitmap bitmap = null;
        try {
            int height = this.sourceBitmap.getHeight();
            int width = this.sourceBitmap.getWidth();
            boolean z = false;
            // Paints the first non-transparent pixel (column by column) opaque black;
            // a fully transparent bitmap yields null.
            for (int i = 0; i < width; i++) {
                boolean z2 = false;
                for (int i2 = 0; i2 < height; i2++) {
                    if (this.sourceBitmap.getPixel(i, i2) != 0) {
                        this.sourceBitmap.setPixel(i, i2, -16777216);
                        z2 = true;
                        z = true;
                        break;
                    }
                }
                // z2 carries the inner break out so the scan stops after the first hit. z survives
                // both loops to report whether any pixel was found.
                if (z2) {
                    break;
                }
            }
            if (!z) {
                return null;
            }
            // Filtering is on, so scaling blends neighbouring pixels rather than picking the
            // nearest one.
            bitmap = Bitmap.createScaledBitmap(this.sourceBitmap, this.targetWidth, this.targetHeight, true);
            return bitmap;
        } catch (Exception unused) {
            return bitmap;
        }
    }
}
