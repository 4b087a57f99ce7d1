/*
 * Turns a received CoroutineScope into a child job running OnSwapListener bound to owner. invoke
 * makes a copy holding the scope. The copy's invokeSuspend launches in that scope with no added
 * context and default start, then finishes at once. The launched work continues independently of
 * this lambda's return.
 */
package app.editor;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Hands the collected scope to BuildersKt.launch together with a new OnSwapListener bound to owner.
 */
public final class LaunchRefreshCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseActivity owner;

    public LaunchRefreshCollector(BaseActivity owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        LaunchRefreshCollector launchRefreshCollector = new LaunchRefreshCollector(this.owner, continuation);
        // The scope is kept untyped until invokeSuspend casts it; create copies only owner and
        // this value.
        launchRefreshCollector.scope = value;
        return launchRefreshCollector;
    }

    public Object scope;

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // The returned Job is not kept, so the refresh block can only be stopped by cancelling the
        // scope that was passed in.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OnSwapListener(this.owner, null));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // A value that is not a CoroutineScope throws ClassCastException here.
        LaunchRefreshCollector collector = (LaunchRefreshCollector) this.create((CoroutineScope) value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend finishes before invoke returns, because it only schedules the job and
        // never suspends.
        collector.invokeSuspend(unit);
        return unit;
    }
}
