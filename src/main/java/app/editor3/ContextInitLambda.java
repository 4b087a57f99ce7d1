/*
 * Coroutine body that builds a ContextModule from the view model's context and stores it in the
 * view model's launcherResult field. invoke gets a fresh copy through create, runs it at once and
 * returns Unit. The body has no suspension point, so the assignment is done before invoke returns.
 */
package app.editor3;

import android.content.Context;

import app.context.ContextModule;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ContextInitLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EditorViewModel viewModel;

    public ContextInitLambda(EditorViewModel viewModel, Continuation continuation2) {
        super(2, continuation2);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object coroutineScope, Continuation continuation2) {
        return new ContextInitLambda(this.viewModel, continuation2);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation2) {
        final ContextInitLambda lambda = (ContextInitLambda)create((CoroutineScope)coroutineScope, (Continuation)continuation2);
        final Unit instance = Unit.INSTANCE;
        lambda.invokeSuspend(instance);
        return instance;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown here, so launcherResult is left untouched in that
        // case.
        ResultKt.throwOnFailure(obj);
        EditorViewModel vm = this.viewModel;
        Context appContext = vm.context;
        ContextModule observer = new ContextModule(appContext, 2);
        vm.launcherResult = observer;
        return Unit.INSTANCE;
    }
}
