package ixvelio.app.remove.screen.aihair;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Writes each incoming Integer, including null, into uiState.
 */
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
        updater.pendingValue = value;
        return updater;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        AiHairProgressUpdater updater = (AiHairProgressUpdater) this.create((Integer) value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Integer value = (Integer) this.pendingValue;
        MutableStateFlow uiState = this.viewModel.uiState;

        // Retries until compareAndSet succeeds. A concurrent change is reread rather than
        // overwritten.
        while(true) {
            Object current = uiState.getValue();
            UiState state = (UiState) current;
            // 30719 is 0x7FFF minus 2048. Every mask bit except bit 11 is set, so only the twelfth
            // argument, value, replaces the current field. All other fields keep their values.
            if(uiState.compareAndSet(current, UiState.copy$default(state, null, null, null, null, null, null, null, false, false, null, value, false, false, false, 30719))) {
                return Unit.INSTANCE;
            }
        }
    }
}
