/*
 * Turns a millisecond timestamp into a dd/MM/yyyy string and writes it into the view model's
 * SubscriptionState. create makes a fresh instance that holds the timestamp. invokeSuspend then
 * runs updateFormattedDate, which copies the current state with only the date slot replaced and
 * stores it through a compareAndSet retry loop. Nothing suspends, so invoke finishes the whole
 * update before it returns.
 */
package app.account;

import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.Unit;

import kotlin.ResultKt;

public final class DateFormatUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Epoch milliseconds, set by create and read once per run.
     */
    public long timestamp;
    public final AccountViewModel viewModel;

    public DateFormatUpdater(AccountViewModel accountViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = accountViewModel;
    }

    private void updateFormattedDate(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        long time = timestamp;
        String text = null;
        try {
            // DateFormat.format accepts a Number as milliseconds. Any exception leaves text null,
            // and that null is then written into the state in place of the old date.
            text = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Long(time));
        } catch (Exception unused) {
            text = null;
        }
        MutableStateFlow state = viewModel.state;
        // Retry until the state update is applied atomically
        while (true) {
            Object current = state.getValue();
            // Only the third slot changes, the one where the other updaters pass getExpiredDate().
            // A plain setValue could drop a field that another writer changed between the read and
            // the write.
            if (state.compareAndSet(current, ((SubscriptionState) current).copy(
                    ((SubscriptionState) current).getDisplayName(),
                    ((SubscriptionState) current).getEmail(),
                    text,
                    ((SubscriptionState) current).getHasSubscription(),
                    ((SubscriptionState) current).isAppsumoSubscription(),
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
        DateFormatUpdater updater = new DateFormatUpdater(this.viewModel, continuation);
        updater.timestamp = ((Number) obj).longValue();
        return updater;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        long value = ((Number) obj).longValue();
        // The long is boxed again because create takes an Object, and the new instance, not this
        // one, carries the timestamp.
        DateFormatUpdater updater = (DateFormatUpdater) create(Long.valueOf(value), (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        updateFormattedDate(obj);
        return Unit.INSTANCE;
    }
}
