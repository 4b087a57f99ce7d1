package app.editor;

/**
 * Hands the collected scope to gq.i0_2.x with a DelayedRefreshJob built from timeoutMillis and
 * owner.
 */
public final class TimeoutRefreshCollector extends fn.i_2 implements mn.p_2 {
    public final BaseEditorViewModel owner;
    public final long timeoutMillis;
    public Object scope;

    public TimeoutRefreshCollector(long timeoutMillis, BaseEditorViewModel owner, dn.e_2 continuation) {
        super(2, continuation);
        this.timeoutMillis = timeoutMillis;
        this.owner = owner;
    }

    @Override
    public final dn.e_2 create(Object value, dn.e_2 continuation) {
        // create copies timeoutMillis and owner, so every instance made from this one uses the
        // same timeout.
        TimeoutRefreshCollector collector = new TimeoutRefreshCollector(this.timeoutMillis, this.owner, continuation);
        collector.scope = value;
        return collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        en.a_2 coroutineSingletons = en.a_2.COROUTINE_SUSPENDED;
        on.a_2.J(result);
        gq.i0_2.x((gq.f0_2) this.scope, null, null, new DelayedRefreshJob(this.timeoutMillis, this.owner, null), 3);
        return zm.c0_2.a;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // A value that is not a gq.f0_2 throws ClassCastException here.
        TimeoutRefreshCollector collector = (TimeoutRefreshCollector) this.create((gq.f0_2) value, (dn.e_2) continuation);
        zm.c0_2 unit = zm.c0_2.a;
        collector.invokeSuspend(unit);
        return unit;
    }
}
