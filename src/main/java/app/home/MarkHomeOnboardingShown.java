/*
 * coroutine body that stores in preferences that the home onboarding has been shown. It then
 * replaces the view model's serviceState so its fourth field becomes false, while the service,
 * tier1 flag, tier1 count and position carry over.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import app.tasks.BooleanUtils;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function2;
import v8.AppContextHolder;
import kotlin.Unit;

public final class MarkHomeOnboardingShown extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeViewModel viewModel;

    public MarkHomeOnboardingShown(HomeViewModel homeViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new MarkHomeOnboardingShown(this.viewModel, (Continuation) continuation);
    }

    public final Object invoke(Object scope, Object continuation) {
        return ((MarkHomeOnboardingShown) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // written before the state update, so the stored flag is set however many attempts the
        // loop below needs
        BooleanUtils.putBoolean(AppContextHolder.getPreferences(), "IS_HOME_ONBOARDING_SHOWN", true);
        MutableStateFlow stateFlow = this.viewModel.serviceState;
        Object current;
        OnboardingUiState onboardingUiState;
        // retry until the compare-and-set of the new state succeeds
        do {
            current = stateFlow.getValue();
            // the new OnboardingUiState is built from the value just read. If another update lands
            // between getValue and compareAndSet, the swap fails and the loop rebuilds from the
            // newer value instead of overwriting it.
            onboardingUiState = (OnboardingUiState) current;
        } while (!stateFlow.compareAndSet(current, new OnboardingUiState(onboardingUiState.getService(), onboardingUiState.isTier1(), onboardingUiState.getTier1Count(), false, onboardingUiState.getPosition())));
        return Unit.INSTANCE;
    }
}
