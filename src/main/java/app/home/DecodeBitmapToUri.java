/*
 * coroutine body that reads the image at the given Uri through the activity's settings object,
 * saves it again with ImageProcessor.saveBitmap, and returns a file Uri for the saved copy. Each
 * way it can fail ends in a null result rather than an error: decoding returns null, saving
 * returns no path, or an exception is thrown.
 */
package app.home;

import android.graphics.Bitmap;
import android.net.Uri;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import app.enhance.ImageProcessor;
import kotlin.jvm.functions.Function2;
import ixvelio.app.remove.screen.home.HomeComposeActivity;
import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;

import java.io.File;

public final class DecodeBitmapToUri extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeComposeActivity activity;
    public final Uri uri;

    public DecodeBitmapToUri(HomeComposeActivity homeComposeActivity, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.activity = homeComposeActivity;
        this.uri = uri;
    }

    @Override
    
    public final Continuation create(Object value, Continuation continuation) {
        // each launch gets a fresh instance bound to the same activity and source Uri
        return new DecodeBitmapToUri(this.activity, this.uri, (Continuation) continuation);
    }

    public final Object invoke(Object scope, Object continuation) {
        return ((DecodeBitmapToUri) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        try {
            // a null bitmap returns before anything is saved or recycled
            Bitmap bitmap = this.activity.getAppSettings().decodeBitmap(this.uri, Integer.MAX_VALUE);
            if (bitmap == null) {
                return null;
            }
            String string = ImageProcessor.saveBitmap(this.activity.getAppSettings(), bitmap, null, 6);
            // a null path from saveBitmap gives a null Uri, but the bitmap is still recycled below
            // before returning
            Uri uri = string != null ? Uri.fromFile((File)(new File(string))) : null;
            // recycled only after saveBitmap has read the pixels and the Uri has been built from
            // the returned path
            bitmap.recycle();
            return uri;
        }
        catch (Exception exception) {
            return null;
        }
    }
}
