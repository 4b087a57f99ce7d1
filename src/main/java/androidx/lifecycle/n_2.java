/*
 * One LifecycleEventObserver class serves three roles, chosen by a. With 0 it waits for ON_START,
 * passes itself to c on the Lifecycle held in b, and calls d on the z7.e_2 held in c. With 1, set
 * by the second constructor, it acts at the first event where the adapter's e reports no saved
 * state: it passes itself to the source lifecycle's c and calls the adapter's f when the holder's
 * view is attached. With any other value it removes the Runnable in c from the Handler in b on
 * ON_DESTROY.
 */
package androidx.lifecycle;

import android.os.Handler;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

public final class n_2 implements LifecycleEventObserver {
    public final int a;
    public final Object b;
    public final Object c;

    public n_2(int type, Object target, Object extra) {
        a = type;
        b = target;
        c = extra;
    }

    public n_2(k8.e_2 adapter, k8.f_2 holder) {
        a = 1;
        this.c = adapter;
        this.b = holder;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (a) {
            case 0:
                if (event == Lifecycle.Event.ON_START) {
                    ((Lifecycle) this.b).c(this);
                    ((z7.e_2) this.c).d();
                }
                return;
            case 1:
                {
                    k8.e_2 adapter = (k8.e_2) this.c;
                    // While the state is saved nothing happens, and the check runs again at the
                    // next event.
                    if (!adapter.e.isStateSaved()) {
                        source.getLifecycle().c(this);
                        k8.f_2 holder = (k8.f_2) this.b;
                        if (ViewCompat.isAttachedToWindow((FrameLayout) holder.itemView)) {
                            adapter.f(holder);
                        }
                    }
                    return;
                }
            default:
                if (event == Lifecycle.Event.ON_DESTROY) {
                    ((Handler) this.b).removeCallbacks((androidx.appcompat.app.s_2) this.c);
                    source.getLifecycle().c(this);
                }
                return;
        }
    }
}
