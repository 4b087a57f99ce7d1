/*
 * Cuts the region given by a Rect out of a bitmap as a suspendable block. It returns the new
 * bitmap, or null when the region cannot be cut.
 */
package app.enhance;

import android.graphics.Bitmap;
import android.graphics.Rect;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CropBitmapCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Bitmap sourceBitmap;
    public final Rect cropRect;

    public CropBitmapCoroutine(Bitmap bitmap, Rect rect, Continuation continuation) {
        super(2, continuation);
        this.sourceBitmap = bitmap;
        this.cropRect = rect;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create hands the captured bitmap and rect to a fresh instance for the new continuation.
        // invoke runs that instance with Unit.
        return new CropBitmapCoroutine(this.sourceBitmap, this.cropRect, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CropBitmapCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Rect rect = this.cropRect;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Bitmap bitmapCreateBitmap = null;
        try {
            // Example: Rect(10,20,110,70) yields a 100x50 bitmap whose top-left is source pixel
            // (10,20). A rect that reaches past the source edges, or has zero width or height,
            // makes createBitmap throw IllegalArgumentException, which the catch turns into null.
            bitmapCreateBitmap = Bitmap.createBitmap(this.sourceBitmap, rect.left, rect.top, rect.width(), rect.height());
            return bitmapCreateBitmap;
        } catch (Exception unused) {
            return bitmapCreateBitmap;
        }
    }
}
