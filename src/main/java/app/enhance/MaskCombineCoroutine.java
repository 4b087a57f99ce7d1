/*
 * Cuts the source bitmap down to a mask's shape. It returns a new ARGB_8888 bitmap of the source's
 * size holding the source, with each pixel's alpha scaled by the mask's alpha at the same
 * position. Any exception yields null.
 */
package app.enhance;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class MaskCombineCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Bitmap sourceBitmap;
    public final Bitmap maskBitmap;

    public MaskCombineCoroutine(Bitmap bitmap, Bitmap bitmap2, Continuation continuation) {
        super(2, continuation);
        this.sourceBitmap = bitmap;
        this.maskBitmap = bitmap2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MaskCombineCoroutine(this.sourceBitmap, this.maskBitmap, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MaskCombineCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Bitmap bitmap2 = this.maskBitmap;
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(1);
            canvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, paint);
            // DST_IN keeps the source colour and multiplies its alpha by the mask's. Example: an
            // opaque source pixel under a mask pixel of alpha 128 ends with about half alpha, and
            // under alpha 0 it is cleared.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            // The mask is drawn unscaled at the origin, so mask pixel (x,y) acts on source pixel
            // (x,y).
            canvas.drawBitmap(bitmap2, 0.0f, 0.0f, paint);
        } catch (Exception unused) {
            bitmap = null;
        }
        return bitmap;
    }
}
