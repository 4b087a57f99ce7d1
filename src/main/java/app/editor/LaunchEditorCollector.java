/*
 * Turns a received CoroutineScope into a child job. invoke makes a copy holding the scope, and
 * that copy's invokeSuspend launches the block in the scope with an empty extra context and
 * default start. It then returns Unit without waiting for the launched job, so any work or failure
 * there happens after invoke returns.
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
 * Hands the collected scope to BuildersKt.launch together with a new CollageImageView bound to owner.
 */
public final class LaunchEditorCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseActivity owner;

    public LaunchEditorCollector(BaseActivity owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        LaunchEditorCollector launchEditorCollector = new LaunchEditorCollector(this.owner, continuation);
        // scope stays typed as Object; the cast to CoroutineScope happens in invoke and again in
        // invokeSuspend.
        launchEditorCollector.scope = value;
        return launchEditorCollector;
    }

    public Object scope;

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // The Job that launch returns is not kept, so nothing here can cancel or await the block;
        // only cancelling the scope stops it.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CollageImageView(this.owner, null));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // A value that is not a CoroutineScope throws ClassCastException here.
        LaunchEditorCollector collector = (LaunchEditorCollector) this.create((CoroutineScope) value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // With CoroutineStart.DEFAULT the launched block is scheduled on the scope's dispatcher
        // rather than run inside this call.
        collector.invokeSuspend(unit);
        return unit;
    }
}
