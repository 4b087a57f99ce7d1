/*
 * Coroutine body for the survey screen that, when asked to notify, clears the flag in
 * OnboardingSurveyViewModel's state and hands the chosen service to a callback. The view model's
 * flow is updated directly, while the service is read from a separate Compose State passed in.
 * create copies all four captured values for each run, and the body completes without suspending.
 */
package app.onboarding;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.State;

import kotlin.Unit;

public final class ServiceSelectionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

  public final Function1 $onService;
  public final boolean $shouldNotify;
  public final State stateFlow;
  public final OnboardingSurveyViewModel viewModel;

  public ServiceSelectionCoroutine(boolean $shouldNotify, OnboardingSurveyViewModel $viewModel, Function1 $onService, State $stateFlow, Continuation completion) {
    super(2, completion);
    this.$shouldNotify = $shouldNotify;
    this.viewModel = $viewModel;
    this.$onService = $onService;
    this.stateFlow = $stateFlow;
  }

  @Override
  public final Continuation create(Object value, Continuation completion) {
    return new ServiceSelectionCoroutine(this.$shouldNotify, this.viewModel, this.$onService, this.stateFlow, completion);
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    return ((ServiceSelectionCoroutine) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    kotlin.ResultKt.throwOnFailure(result);

    // With the flag false, the state is left as is and onService is not called.
    if (this.$shouldNotify) {
      MutableStateFlow<ServiceSelectionState> stateHolder = this.viewModel.state;
      ServiceSelectionState current;
      ServiceSelectionState updated;
      // Clears the flag atomically, keeping the selected service
      do {
        current = (ServiceSelectionState) stateHolder.getValue();
        // The loop retries if another writer replaced the value between getValue and
        // compareAndSet, so a concurrent selection change is not overwritten.
        updated = current.copy(current.selectedService, false);
      } while (!stateHolder.compareAndSet(current, updated));

      // Example: a selectedService of null gives "remove_object" to onService, while any non-null
      // service is passed through unchanged.
      String selected = ((ServiceSelectionState) this.stateFlow.getValue()).selectedService;
      String service;
      if (selected == null) {
         service = "remove_object";
      } else {
         service = selected;
      }

      this.$onService.invoke(service);
   }

   return Unit.INSTANCE;
  }
}
