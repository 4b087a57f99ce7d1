package androidx.lifecycle;

public final class x_2 extends fn.i_2 implements mn.p_2 {
    public Object a;
    public final y_2 b;

    public x_2(y_2 observer, dn.e_2 completion) {
        super(2, completion);
        b = observer;
    }

    @Override
    public final dn.e_2 create(Object value, dn.e_2 completion) {
        x_2 coroutine = new x_2(b, completion);
        // The coroutine scope argument is kept for the body.
        coroutine.a = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        x_2 coroutine = (x_2) create((gq.f0_2) p1, (dn.e_2) p2);
        zm.c0_2 unit = zm.c0_2.a;
        // Runs the body directly on a fresh instance and returns Unit.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        en.a_2 suspended = en.a_2.COROUTINE_SUSPENDED;
        on.a_2.J(result);
        gq.f0_2 coroutineScope = (gq.f0_2) a;
        y_2 observer = this.b;
        Lifecycle lifecycle = observer.a;
        // INITIALIZED is the lowest state above DESTROYED. The observer is added unless the
        // lifecycle is destroyed; if it is, the scope's context goes to gq.i0_2.h.
        if (lifecycle.b().compareTo(Lifecycle.State.INITIALIZED) >= 0) {
            lifecycle.a(observer);
        } else {
            gq.i0_2.h(coroutineScope.getCoroutineContext(), null);
        }
        return zm.c0_2.a;
    }
}
