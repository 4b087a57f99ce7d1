/*
 * Hands a stored weak reference to one of two static handlers. Mode 0 uses b, and every other mode
 * uses a.
 */
package app.dispatch2;

import com.inmobi.media.v7_2;

import java.lang.ref.WeakReference;

/** Hands a weak reference to one of two handlers; the mode picks which one. */
public final class WeakRefRunnable implements Runnable {
    public final int mode;
    public final WeakReference reference;

    public WeakRefRunnable(WeakReference weakReference, int n) {
        this.mode = n;
        this.reference = weakReference;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                v7_2.a((WeakReference)this.reference);
                return;
            }
            // Case 0 is empty, so control leaves the switch and calls b; the default case returns
            // before that call.
            case 0: 
        }
        v7_2.b((WeakReference)this.reference);
    }
}
