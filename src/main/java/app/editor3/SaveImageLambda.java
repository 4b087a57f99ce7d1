/*
 * Coroutine body that first calls saveBitmap for imageUri with JPEG format and the processor's
 * cache directory. It then passes the same URI, a dimension read from RemoteConfigManager and a
 * generated output file name to uploadEditedImage. Unlike the other lambdas here, invoke returns
 * invokeSuspend's result, so the upload's return value reaches the caller.
 */
package app.editor3;

import android.graphics.Bitmap;
import android.net.Uri;

import app.editor.SubscriptionViewModel;
import app.enhance.ImageProcessor;
import app.enhance.RemoteConfigManager;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;

public final class SaveImageLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EditorViewModel viewModel;
    public final Uri imageUri;

    public SaveImageLambda(EditorViewModel viewModel, Uri imageUri, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.imageUri = imageUri;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveImageLambda(this.viewModel, this.imageUri, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveImageLambda)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);

        SubscriptionViewModel vm = this.viewModel;
        ImageProcessor handler = vm.bitmapHandler;
        // getClass() serves as a null check: it throws NullPointerException if bitmapHandler is
        // null, before the static call runs.
        handler.getClass();
        // The save's return value is discarded; 0x7FFFFFFF is Integer.MAX_VALUE.
        ImageProcessor.saveBitmap(this.imageUri, 0x7FFFFFFF, new File(ImageProcessor.getCacheDirectory()), Bitmap.CompressFormat.JPEG, false);

        ImageProcessor processor = vm.bitmapHandler;
        RemoteConfigManager manager = RemoteConfigManager.INSTANCE;
        int remoteValue = RemoteConfigManager.getStandardDimension2();

        ImageProcessor handler2 = vm.bitmapHandler;
        handler2.getClass();
        String outputPath = ImageProcessor.getOutputFileName();

        // Nothing in this body suspends, so the save, the config read and the upload all complete
        // on the calling thread in that order.
        return ImageProcessor.uploadEditedImage(processor, this.imageUri, remoteValue, outputPath);
    }
}
