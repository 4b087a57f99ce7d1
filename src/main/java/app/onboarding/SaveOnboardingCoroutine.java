/*
 * Coroutine body, launched by OnboardingViewModel, that records through BooleanUtils that
 * onboarding has been shown and which service was selected. create rebinds the same view model to
 * a new continuation, and invoke runs create then invokeSuspend with Unit. The body does not
 * suspend.
 */
package app.onboarding;

import app.tasks.BooleanUtils;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import ixvelio.app.remove.IxveLioApplication;

import v8.AppContextHolder;

import kotlin.Unit;

public final class SaveOnboardingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final OnboardingViewModel viewModel;

   public SaveOnboardingCoroutine(OnboardingViewModel viewModel, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
   }

  @Override
  public final Continuation create(Object value, Continuation completion) {
    return new SaveOnboardingCoroutine(this.viewModel, completion);
  }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((SaveOnboardingCoroutine)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    kotlin.ResultKt.throwOnFailure(result);
    IxveLioApplication application = IxveLioApplication.instance;
    // The shown flag is written before the service, using the context held by AppContextHolder
    // rather than one from the view model.
    BooleanUtils.putBoolean(AppContextHolder.getContext(), "IS_ONBOARDING_SHOWN", true);
    String storedService = (String) this.viewModel.savedState.get("service");
    String selectedService = storedService;
    // Uses the same fallback as OnboardingViewModel's UI state, so with no "service" entry
    // "remove_object" is stored and matches the selection shown.
    if (storedService == null) {
      selectedService = "remove_object";
    }

    BooleanUtils.putString(AppContextHolder.getContext(), "SELECTED_SERVICE", selectedService);
    return Unit.INSTANCE;
  }
}
