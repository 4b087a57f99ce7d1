package app.editor;

/**
 * Hands the collected scope to gq.i0_2.x together with a new OnSwapListener bound to owner.
 */
public final class LaunchRefreshCollector extends fn.i_2 implements mn.p_2 {
    public final BaseActivity owner;

    public LaunchRefreshCollector(BaseActivity owner, dn.e_2 continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final dn.e_2 create(Object value, dn.e_2 continuation) {
        LaunchRefreshCollector launchRefreshCollector = new LaunchRefreshCollector(this.owner, continuation);
        launchRefreshCollector.scope = value;
        return launchRefreshCollector;
    }

    public Object scope;

    @Override
    public final Object invokeSuspend(Object result) {
        en.a_2 coroutineSingletons = en.a_2.COROUTINE_SUSPENDED;
        on.a_2.J(result);
        gq.f0_2 coroutineScope = (gq.f0_2) this.scope;
        // A fresh OnSwapListener is built on every run, so no state is shared between collections.
        gq.i0_2.x(coroutineScope, null, null, new OnSwapListener(this.owner, null), 3);
        return zm.c0_2.a;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // A value that is not a gq.f0_2 throws ClassCastException here.
        LaunchRefreshCollector collector = (LaunchRefreshCollector) this.create((gq.f0_2) value, (dn.e_2) continuation);
        zm.c0_2 unit = zm.c0_2.a;
        collector.invokeSuspend(unit);
        return unit;
    }
}
