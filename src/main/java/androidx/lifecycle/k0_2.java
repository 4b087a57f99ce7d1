/*
 * Ties an observer wrapper to a LifecycleOwner, so the wrapper counts as active only while the
 * owner's lifecycle is at least STARTED. Lifecycle events arrive at onStateChanged. On DESTROYED
 * it hands the wrapped observer to the m0_2's g. Otherwise it recomputes activity through the base
 * class's f, using k.
 */
package androidx.lifecycle;

public final class k0_2 extends l0_2 implements LifecycleEventObserver {
    public final m0_2 f;
    public final Object e;

    public k0_2(m0_2 liveData, LifecycleOwner owner, o0_2 observer) {
        super(liveData, observer);
        f = liveData;
        this.e = owner;
    }

    @Override
    public final void g() {
        ((LifecycleOwner) e).getLifecycle().c(this);
    }

    @Override
    public final boolean h(LifecycleOwner owner) {
        return e == owner;
    }

    @Override
    public final boolean k() {
        // States compare in enum order, so this holds only for STARTED and RESUMED.
        return ((LifecycleOwner) e).getLifecycle().b().compareTo(Lifecycle.State.STARTED) >= 0;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        Object owner = this.e;
        Lifecycle.State state = ((LifecycleOwner) owner).getLifecycle().b();
        if (state == Lifecycle.State.DESTROYED) {
            f.g(a);
            return;
        }
        // Repeat while the state keeps changing during dispatch.
        Lifecycle.State newState;
        // prevState starts as null, so the body runs at least once. The loop ends when the re-read
        // state equals the state just handled.
        for (Lifecycle.State prevState = null; prevState != state; prevState = state, state = newState) {
            f(k());
            newState = ((LifecycleOwner) owner).getLifecycle().b();
        }
    }
}
