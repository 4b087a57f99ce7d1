/*
 * Wraps bitmap work for the editor: an in-place RenderScript blur, plus suspending load and save
 * calls. The load and save calls move file work onto Dispatchers.IO through LoadBitmapCoroutine
 * and SaveBitmapCoroutine, which reach ImageProcessor's static helpers. The Application supplies
 * the RenderScript context.
 */
package app.enhance;

import android.app.Application;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class BitmapProcessor {
    public final Application application;
    public final ImageProcessor repository;

    public BitmapProcessor(Application application, ImageProcessor imageProcessor) {
        this.application = application;
        this.repository = imageProcessor;
    }

    // Blurs the bitmap in place; the strength is given in percent of the maximum radius of 25.
    public static final void blurBitmap(BitmapProcessor bitmapProcessor, Bitmap bitmap, float f) {
        RenderScript rs = null;
        Allocation in = null;
        Allocation out = null;
        ScriptIntrinsicBlur t = null;
        // Example: a strength of 40 gives radius 10, and 100 gives the full 25.
        float f2 = (f / 100) * 25.0f;
        try {
            rs = RenderScript.create(bitmapProcessor.application);
            in = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, 1);
            out = Allocation.createTyped(rs, in.getType());
            t = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            t.setRadius(f2);
            t.setInput(in);
            t.forEach(out);
            out.copyTo(bitmap);
            // On success every RenderScript object is released here. The catch releases whichever
            // objects were created and rethrows, so a failure still reaches the caller.
            if (rs != null) {
                rs.destroy();
            }
            in.destroy();
            out.destroy();
            t.destroy();
        } catch (Throwable th) {
            if (rs != null) {
                rs.destroy();
            }
            if (in != null) {
                in.destroy();
            }
            if (out != null) {
                out.destroy();
            }
            if (t != null) {
                t.destroy();
            }
            throw th;
        }
    }

    public static Object saveBitmap(BitmapProcessor bitmapProcessor, Bitmap bitmap, SuspendLambda continuation) {
        // getClass only dereferences the processor, so a null processor fails here before any work
        // starts.
        bitmapProcessor.getClass();
        // Runs the save on the Dispatchers.IO context and returns that call's result or its suspension
        // marker.
        return BuildersKt.withContext(Dispatchers.getIO(), new SaveBitmapCoroutine(bitmapProcessor, bitmap, "", null), continuation);
    }

    public final Object loadBitmap(String str, SuspendLambda continuation) {
        // Resolves to the decoded bitmap, or to null when decoding throws.
        return BuildersKt.withContext(Dispatchers.getIO(), new LoadBitmapCoroutine(this, str, null), continuation);
    }
}
