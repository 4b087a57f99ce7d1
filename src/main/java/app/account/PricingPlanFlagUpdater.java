package app.account;

import v8.AppContextHolder;

import continuation.Continuation2;

import coroutine.SuspendLambda;

import flow.MutableStateFlow;

import function.Function2;

import intrinsics.CoroutineState;

import lang.Unit;

import results.Result;

import ixvelio.app.remove.IxveLioApplication;

import app.tasks.BooleanUtils;

/**
 * Coroutine body that takes a Boolean and writes it into the account state together with the
 * pricing-plan preference.
 */
public final class PricingPlanFlagUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean enabled;
    public final AccountViewModel viewModel;

    public PricingPlanFlagUpdater(AccountViewModel accountViewModel, Continuation2 continuation) {
        super(2, continuation);
        this.viewModel = accountViewModel;
    }

    /**
     * A failed resume result is rethrown here, before any state is written.
     */
    private void applyPricingPlanUpdate(Object result) {
        CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
        Result.throwOnFailure(result);
        boolean enabled = this.enabled;
        MutableStateFlow state = viewModel.state;
        // Retry until the state update is applied atomically
        while (true) {
            // Each pass reads a fresh value, and compareAndSet fails if another writer changed the
            // state in between.
            Object current = state.getValue();
            SubscriptionState subscriptionState = (SubscriptionState) current;
            IxveLioApplication application = IxveLioApplication.instance;
            // Each retry reads the IS_PRICING_PLAN_V2 preference again, with false as its default,
            // so the latest value goes into the copy.
            if (state.compareAndSet(current, SubscriptionState.copy(subscriptionState,
                    null, null, null, enabled, false, false, null, 0, 0, null,
                    BooleanUtils.getBoolean(AppContextHolder.getContext(), "IS_PRICING_PLAN_V2", false), 1015))) {
                return;
            }
        }
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        PricingPlanFlagUpdater updater = new PricingPlanFlagUpdater(this.viewModel, continuation);
        // The argument must be a Boolean, or this throws ClassCastException.
        updater.enabled = ((Boolean) obj).booleanValue();
        return updater;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Runs the body at once and always returns Unit, without suspending.
        PricingPlanFlagUpdater updater = (PricingPlanFlagUpdater) create((Boolean) obj, (Continuation2) continuation);
        Unit unit = Unit.instance;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        applyPricingPlanUpdate(obj);
        return Unit.instance;
    }
}
