/*
 * Writes a Boolean into the fifth slot of the view model's SubscriptionState, the slot where the
 * other updaters pass isAppsumoSubscription(), and keeps every other slot as read. create puts the
 * argument on a fresh instance and invoke runs it straight away with Unit. applyToggledState
 * copies the current state and stores it with compareAndSet, looping until no other writer has
 * changed the state in between.
 */
package app.account;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.Unit;

import kotlin.ResultKt;

public final class ToggleStateUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean enabled;
    public final AccountViewModel viewModel;

    public ToggleStateUpdater(AccountViewModel accountViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = accountViewModel;
    }

    /**
     * ResultKt.throwOnFailure rethrows if the resumed result carries an exception, so no state is
     * written in that case.
     */
    private void applyToggledState(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        boolean enabled = this.enabled;
        MutableStateFlow state = viewModel.state;
        // Retry until the state update is applied atomically
        while (true) {
            Object current = state.getValue();
            // If compareAndSet fails, the state changed after getValue. The loop rereads it, so
            // the concurrent change is kept and only the toggle is applied on top.
            if (state.compareAndSet(current, ((SubscriptionState) current).copy(
                    ((SubscriptionState) current).getDisplayName(),
                    ((SubscriptionState) current).getEmail(),
                    ((SubscriptionState) current).getExpiredDate(),
                    ((SubscriptionState) current).getHasSubscription(),
                    enabled,
                    ((SubscriptionState) current).isLoading(),
                    ((SubscriptionState) current).getUpdatePaymentUrl(),
                    ((SubscriptionState) current).getUsedCredit(),
                    ((SubscriptionState) current).getAvailableCredit(),
                    ((SubscriptionState) current).getAppSumoTier(),
                    ((SubscriptionState) current).isPricingPlanV2()))) {
                return;
            }
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ToggleStateUpdater updater = new ToggleStateUpdater(this.viewModel, continuation);
        // Unboxing throws if the argument is null or not a Boolean.
        updater.enabled = ((Boolean) obj).booleanValue();
        return updater;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        ToggleStateUpdater updater = (ToggleStateUpdater) create((Boolean) obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        applyToggledState(obj);
        return Unit.INSTANCE;
    }
}
