package app.editor3;

import android.content.Context;

import app.context.ContextModule;

import dn.Continuation2;
import fn.SuspendLambda;
import gq.CoroutineScope;
import mn.ComposeLambda2;
import on.ResultChecker;
import zm.Unit;

/**
 * Builds a ContextModule from the view model's context and stores it in launcherResult.
 */
public final class ContextInitLambda extends SuspendLambda implements ComposeLambda2 {
    public final EditorViewModel viewModel;

    public ContextInitLambda(EditorViewModel viewModel, Continuation2 continuation2) {
        this.viewModel = viewModel;
        super(2, continuation2);
    }

    @Override
    public final Continuation2 create(Object coroutineScope, Continuation2 continuation2) {
        return new ContextInitLambda(this.viewModel, continuation2);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation2) {
        final ContextInitLambda lambda = (ContextInitLambda)create((CoroutineScope)coroutineScope, (Continuation2)continuation2);
        final Unit instance = Unit.INSTANCE;
        lambda.invokeSuspend(instance);
        // invokeSuspend's result is discarded here, so invoke always returns Unit.
        return instance;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultChecker.throwOnFailure(obj);
        EditorViewModel vm = this.viewModel;
        Context appContext = vm.context;
        // Uses the application context held by the view model.
        ContextModule observer = new ContextModule(appContext, 2);
        // Overwrites launcherResult on each run, dropping any previous module.
        vm.launcherResult = observer;
        return Unit.INSTANCE;
    }
}
