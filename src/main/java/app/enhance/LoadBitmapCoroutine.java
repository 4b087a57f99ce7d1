/*
 * Decodes a bitmap from a path as the block that BitmapProcessor.loadBitmap runs on
 * Dispatchers.IO. It returns null instead of throwing when decoding fails.
 */
package app.enhance;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadBitmapCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BitmapProcessor processor;
    public final String path;

    public LoadBitmapCoroutine(BitmapProcessor bitmapProcessor, String str, Continuation continuation) {
        super(2, continuation);
        this.processor = bitmapProcessor;
        this.path = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create rebuilds the block with the same processor and path for a new continuation.
        // invoke creates one and runs it straight away with Unit.
        return new LoadBitmapCoroutine(this.processor, this.path, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadBitmapCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        try {
            ImageProcessor repository = this.processor.repository;
            // decodeBitmap is a static call on ImageProcessor. Any Exception it throws becomes a
            // null result.
            return ImageProcessor.decodeBitmap(this.path);
        } catch (Exception unused) {
            return null;
        }
    }
}
