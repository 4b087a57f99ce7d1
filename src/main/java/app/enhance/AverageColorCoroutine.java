/*
 * Computes the average RGB colour of a bitmap as a suspendable block and returns it boxed as an
 * Integer. It reads the pixels of an ARGB_8888 copy and sums the red, green and blue channels over
 * the sampled pixels. Each sum is then divided by the sample count, and alpha is ignored.
 */
package app.enhance;

import android.graphics.Bitmap;
import android.graphics.Color;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AverageColorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Bitmap bitmap;

    public AverageColorCoroutine(Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.bitmap = bitmap;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AverageColorCoroutine(this.bitmap, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AverageColorCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Copying to ARGB_8888 gives getPixels a known format whatever the source config. The copy
        // is recycled once its pixels are read.
        Bitmap bitmapCopy = this.bitmap.copy(Bitmap.Config.ARGB_8888, false);
        int height = bitmapCopy.getHeight();
        int width = bitmapCopy.getWidth();
        int i = width * height;
        int[] iArr = new int[i];
        bitmapCopy.getPixels(iArr, 0, width, 0, 0, width, height);
        int i2 = 0;
        // The sums are longs because an int cannot hold them: 255 per pixel over more than about
        // 8.4 million samples passes the int limit.
        long i3 = 0;
        long i4 = 0;
        long i5 = 0;
        // Samples every second pixel.
        for (int i6 = 0; i6 < i; i6 += 2) {
            int i7 = iArr[i6];
            i3 += Color.red(i7);
            i4 += Color.green(i7);
            i5 += Color.blue(i7);
            i2++;
        }
        bitmapCopy.recycle();
        // Example: samples (200,0,0) and (100,50,0) give rgb(150,25,0). Integer division truncates
        // any remainder.
        return new Integer(Color.rgb((int) (i3 / i2), (int) (i4 / i2), (int) (i5 / i2)));
    }
}
