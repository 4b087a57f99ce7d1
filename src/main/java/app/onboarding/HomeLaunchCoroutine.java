/*
 * Coroutine body that, when its flag is set, opens the home screen and then reports completion
 * through a callback. The three captured values are fixed at construction. create copies them into
 * a fresh instance bound to a new continuation, and invoke chains create with invokeSuspend,
 * passing Unit as the result. The body never suspends, so it finishes in a single invokeSuspend
 * call.
 */
package app.onboarding;

import android.content.Context;
import android.content.Intent;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ixvelio.app.remove.screen.home.HomeComposeActivity;


import kotlin.Unit;

public final class HomeLaunchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

  public final Context $context;
  public final Function0 $onDone;
  public final boolean $shouldNavigate;

  public HomeLaunchCoroutine(
      boolean $shouldNavigate, Context $context, Function0 $onDone, Continuation completion) {
    super(2, completion);
    this.$shouldNavigate = $shouldNavigate;
    this.$context = $context;
    this.$onDone = $onDone;
  }

  @Override
  public final Continuation create(Object value, Continuation completion) {
    return new HomeLaunchCoroutine(this.$shouldNavigate, this.$context, this.$onDone, completion);
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    return ((HomeLaunchCoroutine) this.create((CoroutineScope) scope, (Continuation) completion))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    kotlin.ResultKt.throwOnFailure(result);

    // With the flag false nothing happens and onDone is not called. onDone runs only after
    // startActivity returns, so an exception from starting the activity skips it.
    if (this.$shouldNavigate) {
      this.$context.startActivity(new Intent(this.$context, HomeComposeActivity.class));
      this.$onDone.invoke();
    }

    return Unit.INSTANCE;
  }
}
