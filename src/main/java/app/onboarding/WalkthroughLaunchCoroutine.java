/*
 * Coroutine body that logs an ONBOARD_WALKTHROUGH_LAUNCH analytics event tagged with the
 * walkthrough pager's current page. The dataStore field holds that pager's PagerState. create
 * copies it into each new run, and the body completes without suspending.
 */
package app.onboarding;

import android.os.Bundle;
import androidx.compose.foundation.pager.PagerState;
import androidx.core.os.BundleKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;


import kotlin.jvm.functions.Function2;

import kotlin.Pair;
import kotlin.Unit;

public final class WalkthroughLaunchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

  public final PagerState dataStore;

  public WalkthroughLaunchCoroutine(PagerState $dataStore, Continuation completion) {
    super(2, completion);
    this.dataStore = $dataStore;
  }

  @Override
  public final Continuation create(Object value, Continuation completion) {
    return new WalkthroughLaunchCoroutine(this.dataStore, completion);
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    return ((WalkthroughLaunchCoroutine) this.create((CoroutineScope) scope, (Continuation) completion))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    kotlin.ResultKt.throwOnFailure(result);

    // The page is read when the body runs, not when the coroutine is built. PagerState counts
    // pages from zero, so the third page yields the pair step = "step_2".
    Pair stepPair = new Pair("step", "step_" + this.dataStore.getCurrentPage());

    Bundle bundle = BundleKt.bundleOf(new Pair[] {stepPair});
    analytics.Analytics.getInstance().logEvent("ONBOARD_WALKTHROUGH_LAUNCH", bundle);
    return Unit.INSTANCE;
  }
}
