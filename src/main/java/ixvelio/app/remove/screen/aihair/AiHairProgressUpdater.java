/*
 * Writes an Integer into the hair UI state's available save count and leaves every other field as
 * read. create captures the value, and invoke runs the body once without suspending. The write is
 * a compare-and-set retry loop, so an update from another writer between read and write is kept
 * instead of overwritten.
 */
package ixvelio.app.remove.screen.aihair;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class AiHairProgressUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object pendingValue;
    public final AiHairViewModel viewModel;

    public AiHairProgressUpdater(AiHairViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        AiHairProgressUpdater updater = new AiHairProgressUpdater(this.viewModel, continuation);
        // The value is stored untyped and cast back in invokeSuspend; the cast in invoke already
        // rejects anything that is not an Integer.
        updater.pendingValue = value;
        return updater;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        AiHairProgressUpdater updater = (AiHairProgressUpdater) this.create((Integer) value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so its return value is discarded.
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Integer value = (Integer) this.pendingValue;
        // The same MutableStateFlow that AiHairPremiumObserver updates, so both rely on the retry
        // loop to keep each other's fields.
        MutableStateFlow uiState = this.viewModel.uiState;

        while(true) {
            Object current = uiState.getValue();
            AiHairUiState state = (AiHairUiState) current;
            // Only the twelfth field, availableSaveCount, takes value; all others keep theirs.
            if(uiState.compareAndSet(current, state.copy(state.getStyles(), state.getSelectedCategory(), state.getSelectedStyle(), state.getResults(), state.getCurrentResult(), state.getOriginalImagePath(), state.getImageId(), state.getProgressLoading(), state.getShowRefreshTooltip(), state.getHasError(), state.getRetryAfter(), value, state.isLoadingStyle(), state.isLoadStyleFailed(), state.isProUser()))) {
                // A failed compareAndSet means the state changed after the read, so the loop
                // rereads and rebuilds the copy with the new snapshot.
                return Unit.INSTANCE;
            }
        }
    }
}
