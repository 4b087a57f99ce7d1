/*
 * Routes each Runnable by mode through the shared ArchTaskExecutor.getInstance(). Mode 0 queues it
 * on the main looper and mode 1 hands it to the four-thread pool. Any other mode runs it on the
 * calling thread before execute returns.
 */
package app.util.concurrent;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    // 0: main thread, 1: disk IO pool, otherwise runs on the calling thread
    public final int mode;

    public MainThreadExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable command) {
        switch (mode) {
            case 0:
                ArchTaskExecutor.getInstance().postToMainThread(command);
                return;
            case 1:
                ArchTaskExecutor.getInstance().taskExecutor.diskIO.execute(command);
                return;
            default:
                command.run();
                return;
        }
    }
}
