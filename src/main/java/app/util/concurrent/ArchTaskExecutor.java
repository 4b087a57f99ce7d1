/*
 * Lazily creates one shared executor whose postToMainThread hands work to a main-looper Handler
 * kept in its DefaultTaskExecutor. Both the singleton and that handler use double-checked locking
 * on volatile fields, so concurrent first calls still build only one of each.
 */
package app.util.concurrent;

import android.os.Looper;

import task.ChannelFactory;

public final class ArchTaskExecutor extends ChannelFactory {
    public static volatile ArchTaskExecutor sInstance;
    /**
     * These two executors call getInstance on each execute, so they work without any earlier
     * setup.
     */
    public static final MainThreadExecutor mainExecutor = new MainThreadExecutor(0);
    public static final MainThreadExecutor ioExecutor = new MainThreadExecutor(1);
    public final DefaultTaskExecutor taskExecutor = new DefaultTaskExecutor();

    public static ArchTaskExecutor getInstance() {
        if (sInstance != null) {
            return sInstance;
        }
        synchronized (ArchTaskExecutor.class) {
            if (sInstance == null) {
                sInstance = new ArchTaskExecutor();
            }
        }
        return sInstance;
    }

    public final void postToMainThread(Runnable runnable) {
        DefaultTaskExecutor executor = this.taskExecutor;
        // Lazily create the main thread handler with double-checked locking
        if (executor.mainHandler == null) {
            synchronized (executor.lock) {
                if (executor.mainHandler == null) {
                    executor.mainHandler = DefaultTaskExecutor.createHandler(Looper.getMainLooper());
                }
            }
        }
        executor.mainHandler.post(runnable);
    }
}
