/*
 * Owns a four-thread disk IO pool and the main-thread Handler that ArchTaskExecutor creates lazily
 * under lock.
 */
package app.util.concurrent;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import task.ChannelFactory;

public final class DefaultTaskExecutor extends ChannelFactory {
    public final ExecutorService diskIO;
    /**
     * Volatile, so a handler created under the lock on one thread is seen fully built by threads
     * that skip the lock.
     */
    public volatile Handler mainHandler;
    public final Object lock = new Object();

    public DefaultTaskExecutor() {
        this.diskIO = Executors.newFixedThreadPool(4, new IoThreadFactory());
    }

    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= 28) {
            return AsyncHandlers.create(looper);
        }
        // Older releases: use the hidden async constructor, falling back to a plain handler
        try {
            // The trailing true requests an asynchronous handler, whose messages are not held back
            // by sync barriers. Any reflection failure yields an ordinary synchronous Handler.
            return Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(looper, null, Boolean.TRUE);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException unused) {
            return new Handler(looper);
        } catch (InvocationTargetException unused2) {
            return new Handler(looper);
        }
    }
}
