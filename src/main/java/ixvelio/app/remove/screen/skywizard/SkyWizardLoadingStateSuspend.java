/*
 * Writes a Boolean flag into the sky wizard view model's state, as its last field (isPro). create stores the unboxed
 * argument on a fresh instance, and invoke runs invokeSuspend once. invokeSuspend swaps the
 * current SkyWizardUiModel for a copy that carries that flag, retrying until compareAndSet accepts the swap.
 */
package ixvelio.app.remove.screen.skywizard;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class SkyWizardLoadingStateSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean loading;
    public final SkyWizardViewModel viewModel;

    public SkyWizardLoadingStateSuspend(SkyWizardViewModel skyWizardViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = skyWizardViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SkyWizardLoadingStateSuspend loadingSuspend = new SkyWizardLoadingStateSuspend(viewModel, continuation);
        loadingSuspend.loading = ((Boolean) obj).booleanValue();
        return loadingSuspend;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        SkyWizardLoadingStateSuspend loadingSuspend = (SkyWizardLoadingStateSuspend) create(Boolean.valueOf(booleanValue), (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        loadingSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Copied to a local once, so every retry writes the same flag.
        boolean isLoading = loading;
        MutableStateFlow stateFlow = viewModel.getState();
        Object value;
        SkyWizardUiModel uiModel;
        // Retry until the state update is applied atomically
        do {
            value = stateFlow.getValue();
            uiModel = (SkyWizardUiModel) value;
        } while (!stateFlow.compareAndSet(value, uiModel.copy(uiModel.getEditBitmap(), uiModel.getMaskBitmap(), uiModel.getBackgrounds(), uiModel.getSelectedTabIndex(), uiModel.getSelectedItem(), uiModel.getSkyAlpha(), uiModel.getAverageColorAlpha(), uiModel.getAverageColor(), uiModel.getProgressLoading(), uiModel.getHasError(), uiModel.getImageUri(), isLoading)));
        return Unit.INSTANCE;
    }
}
