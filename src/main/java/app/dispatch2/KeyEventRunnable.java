/*
 * Defers a call to a static handler that takes an owner, a timestamp, a flag and an extra object.
 * Mode 0 passes the stored callback as a View, and every other mode passes it as an Activity. The
 * callback must therefore be of the matching type, or the cast in run() fails.
 */
package app.dispatch2;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

/** Passes a view (mode 0) or an activity (other modes) on to the owner. */
public final class KeyEventRunnable implements Runnable {
    public final int mode;
    public final boolean flag;
    public final KeyEvent.Callback callback;
    public final long time;
    public final com.inmobi.media.e0_2 owner;
    public final com.inmobi.media.d0_2 extra;

    public KeyEventRunnable(com.inmobi.media.e0_2 owner, KeyEvent.Callback callback, long l, boolean bl, com.inmobi.media.d0_2 extra, int n) {
        this.mode = n;
        this.owner = owner;
        this.callback = callback;
        this.time = l;
        this.flag = bl;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                boolean bl = this.flag;
                com.inmobi.media.d0_2 extra = this.extra;
                // In mode 0 the callback must be a View, or this cast throws ClassCastException.
                com.inmobi.media.e0_2.a(this.owner, (View)this.callback, this.time, bl, extra);
                return;
            }
        }
        boolean bl = this.flag;
        com.inmobi.media.d0_2 extra = this.extra;
        // Every mode except 0, including negative modes, uses the Activity overload.
        com.inmobi.media.e0_2.a(this.owner, (Activity)this.callback, this.time, bl, extra);
    }
}
