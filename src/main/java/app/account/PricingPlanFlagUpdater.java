/*
 * Writes a Boolean into the fourth slot of the view model's SubscriptionState, where the other
 * updaters pass getHasSubscription(), and refreshes the isPricingPlanV2 slot in the same write.
 * create stores the Boolean on a new instance and invoke runs that instance at once with Unit.
 * applyPricingPlanUpdate then copies the current state and stores it through a compareAndSet retry
 * loop.
 */
package app.account;

import v8.AppContextHolder;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.Unit;

import kotlin.ResultKt;

import ixvelio.app.remove.IxveLioApplication;

import app.tasks.BooleanUtils;

public final class PricingPlanFlagUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set from the argument by create; unboxing throws if that argument is null or not a Boolean.
     */
    public boolean enabled;
    public final AccountViewModel viewModel;

    public PricingPlanFlagUpdater(AccountViewModel accountViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = accountViewModel;
    }

    private void applyPricingPlanUpdate(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        // Copied to a local so that each retry writes the same value.
        boolean enabled = this.enabled;
        MutableStateFlow state = viewModel.state;
        // Retry until the state update is applied atomically
        while (true) {
            Object current = state.getValue();
            SubscriptionState subscriptionState = (SubscriptionState) current;
            IxveLioApplication application = IxveLioApplication.instance;
            // The pricing flag is read inside the loop, so every retry takes its value from
            // BooleanUtils.getBoolean with the key IS_PRICING_PLAN_V2 and default false. All other
            // slots come from the state just read.
            if (state.compareAndSet(current, ((SubscriptionState) current).copy(
                    ((SubscriptionState) current).getDisplayName(),
                    ((SubscriptionState) current).getEmail(),
                    ((SubscriptionState) current).getExpiredDate(),
                    enabled,
                    ((SubscriptionState) current).isAppsumoSubscription(),
                    ((SubscriptionState) current).isLoading(),
                    ((SubscriptionState) current).getUpdatePaymentUrl(),
                    ((SubscriptionState) current).getUsedCredit(),
                    ((SubscriptionState) current).getAvailableCredit(),
                    ((SubscriptionState) current).getAppSumoTier(),
                    BooleanUtils.getBoolean(AppContextHolder.getContext(), "IS_PRICING_PLAN_V2", false)))) {
                return;
            }
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PricingPlanFlagUpdater updater = new PricingPlanFlagUpdater(this.viewModel, continuation);
        updater.enabled = ((Boolean) obj).booleanValue();
        return updater;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Each call creates a new instance, so the lambda that invoke is called on keeps no
        // argument of its own.
        PricingPlanFlagUpdater updater = (PricingPlanFlagUpdater) create((Boolean) obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        applyPricingPlanUpdate(obj);
        return Unit.INSTANCE;
    }
}
