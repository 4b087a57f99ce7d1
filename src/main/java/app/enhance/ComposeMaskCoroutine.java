/*
 * Pastes a mask bitmap into a rectangle of a copy of the source. A new ARGB_8888 bitmap of the
 * source's size gets the source drawn at the origin. The mask is then stretched into maskRect in
 * SRC mode, so inside the rectangle the mask's pixels, alpha included, replace the source's. Any
 * exception yields null.
 */
package app.enhance;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ComposeMaskCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Bitmap sourceBitmap;
    public final Bitmap maskBitmap;
    public final Rect maskRect;

    public ComposeMaskCoroutine(Bitmap bitmap, Bitmap bitmap2, Rect rect, Continuation continuation) {
        super(2, continuation);
        this.sourceBitmap = bitmap;
        this.maskBitmap = bitmap2;
        this.maskRect = rect;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Bitmap bitmap = this.maskBitmap;
        Rect rect = this.maskRect;
        return new ComposeMaskCoroutine(this.sourceBitmap, bitmap, rect, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ComposeMaskCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Bitmap bitmap = null;
        try {
            Bitmap bitmapCreateBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Bitmap bitmap2 = this.maskBitmap;
            Rect rect = this.maskRect;
            Canvas canvas = new Canvas(bitmapCreateBitmap);
            Paint paint = new Paint(1);
            canvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, paint);
            // SRC replaces rather than blends. A transparent mask pixel clears the pixel under it
            // instead of letting the source show through.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            // A null source rect takes the whole mask. Example: a 50x50 mask drawn into
            // Rect(10,10,110,110) is scaled to 100x100.
            canvas.drawBitmap(bitmap2, (Rect) null, rect, paint);
            bitmap = bitmapCreateBitmap;
            return bitmap;
        } catch (Exception unused) {
            return bitmap;
        }
    }
}
