/*
 * Receives a CoroutineScope and launches a DelayedRefreshJob in it. The constructor fixes
 * timeoutMillis and owner, and create copies both into each new instance, so every launch uses the
 * same timeout. invoke runs the copy directly and returns Unit once the job is scheduled, not when
 * it completes.
 */
package app.editor;

/**
 * Hands the collected scope to kotlinx.coroutines.BuildersKt.launch with a DelayedRefreshJob built from timeoutMillis and
 * owner.
 */
public final class TimeoutRefreshCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public final SubscriptionViewModel owner;
    public final long timeoutMillis;
    public Object scope;

    public TimeoutRefreshCollector(long timeoutMillis, SubscriptionViewModel owner, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.timeoutMillis = timeoutMillis;
        this.owner = owner;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // invoke always runs the copy made here, not this instance, so timeoutMillis must be
        // carried over or the launched job would lose it.
        TimeoutRefreshCollector collector = new TimeoutRefreshCollector(this.timeoutMillis, this.owner, continuation);
        collector.scope = value;
        return collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // The Job handle is dropped, so only cancelling the given scope can stop the delayed
        // refresh.
        kotlinx.coroutines.BuildersKt.launch((kotlinx.coroutines.CoroutineScope) this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DelayedRefreshJob(this.timeoutMillis, this.owner, null));
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // A value that is not a kotlinx.coroutines.CoroutineScope throws ClassCastException here.
        TimeoutRefreshCollector collector = (TimeoutRefreshCollector) this.create((kotlinx.coroutines.CoroutineScope) value, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The launched job starts on the scope's dispatcher under CoroutineStart.DEFAULT, after
        // this call has returned.
        collector.invokeSuspend(unit);
        return unit;
    }
}
