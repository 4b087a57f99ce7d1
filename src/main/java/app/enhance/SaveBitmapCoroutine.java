/*
 * Writes a bitmap as PNG through ImageProcessor.writeBitmap, as the block that
 * BitmapProcessor.saveBitmap runs on Dispatchers.IO. It returns whatever writeBitmap returns.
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

public final class SaveBitmapCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BitmapProcessor processor;
    public final Bitmap bitmap;
    public final String fileName;

    public SaveBitmapCoroutine(BitmapProcessor bitmapProcessor, Bitmap bitmap, String str, Continuation continuation) {
        super(2, continuation);
        this.processor = bitmapProcessor;
        this.bitmap = bitmap;
        this.fileName = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create copies the captured processor, bitmap and file name into a fresh block for a new
        // continuation. invoke runs that block with Unit.
        Bitmap bitmap = this.bitmap;
        String str = this.fileName;
        return new SaveBitmapCoroutine(this.processor, bitmap, str, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveBitmapCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ImageProcessor repository = this.processor.repository;
        // There is no catch here, so an exception from writeBitmap propagates out of withContext
        // to the caller of saveBitmap. The load path differs: it turns failures into null.
        return ImageProcessor.writeBitmap(this.bitmap, this.fileName, Bitmap.CompressFormat.PNG);
    }
}
