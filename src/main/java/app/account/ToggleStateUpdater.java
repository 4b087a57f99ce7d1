package app.account;

import continuation.Continuation2;

import coroutine.SuspendLambda;

import flow.MutableStateFlow;

import function.Function2;

import intrinsics.CoroutineState;

import lang.Unit;

import results.Result;

/**
 * Coroutine body that writes the Boolean it receives into the account state.
 */
public final class ToggleStateUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean enabled;
    public final AccountViewModel viewModel;

    public ToggleStateUpdater(AccountViewModel accountViewModel, Continuation2 continuation) {
        super(2, continuation);
        this.viewModel = accountViewModel;
    }

    /**
     * A failed resume result is rethrown before the state loop starts.
     */
    private void applyToggledState(Object result) {
        CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
        Result.throwOnFailure(result);
        boolean enabled = this.enabled;
        MutableStateFlow state = viewModel.state;
        // Retry until the state update is applied atomically
        while (true) {
            // Reread on every pass, so a lost compareAndSet race copies the newer state, not a
            // stale one.
            Object current = state.getValue();
            if (state.compareAndSet(current, SubscriptionState.copy((SubscriptionState) current,
                    null, null, null, false, enabled, false, null, 0, 0, null, false, 2031))) {
                return;
            }
        }
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        ToggleStateUpdater updater = new ToggleStateUpdater(this.viewModel, continuation);
        // The argument must be a Boolean, or this throws ClassCastException.
        updater.enabled = ((Boolean) obj).booleanValue();
        return updater;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Runs synchronously and returns Unit.
        ToggleStateUpdater updater = (ToggleStateUpdater) create((Boolean) obj, (Continuation2) continuation);
        Unit unit = Unit.instance;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        applyToggledState(obj);
        return Unit.instance;
    }
}
