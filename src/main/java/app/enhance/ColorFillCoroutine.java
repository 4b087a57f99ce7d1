/*
 * Produces a new bitmap the size of the source: a solid fill of the given hex colour at the given
 * opacity, with the source drawn over it at full alpha. The source itself is left unchanged. Any
 * exception, such as an unparseable colour string, is logged and yields null.
 */
package app.enhance;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ColorFillCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Bitmap sourceBitmap;
    public final String colorHex;
    public final float opacityPercent;

    public ColorFillCoroutine(Bitmap bitmap, String str, float f, Continuation continuation) {
        super(2, continuation);
        this.sourceBitmap = bitmap;
        this.colorHex = str;
        this.opacityPercent = f;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = this.colorHex;
        float f = this.opacityPercent;
        return new ColorFillCoroutine(this.sourceBitmap, str, f, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create copies the captured bitmap, colour and opacity into a fresh instance for the
        // given continuation. invoke builds one and runs it at once with Unit.
        return ((ColorFillCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        try {
            Bitmap bitmapCreateBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            float f = this.opacityPercent;
            Canvas canvas = new Canvas(bitmapCreateBitmap);
            // Flag 1 is Paint.ANTI_ALIAS_FLAG.
            Paint paint = new Paint(1);
            paint.setColor(Color.parseColor(this.colorHex));
            // Opacity is only applied to a non-transparent fill colour.
            if (paint.getColor() != 0) {
                // Example: 50 percent gives (int)(0.5 * 255) = 127, and 100 percent gives 255.
                paint.setAlpha((int) ((f / 100.0f) * 255));
            }
            canvas.drawRect(0.0f, 0.0f, bitmapCreateBitmap.getWidth(), bitmapCreateBitmap.getHeight(), paint);
            // Resetting alpha stops the fill's opacity from fading the source that is drawn next.
            paint.setAlpha(255);
            canvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, paint);
            return bitmapCreateBitmap;
        } catch (Exception e) {
            logging.LogRegistry.INSTANCE.log(e);
            return null;
        }
    }
}
