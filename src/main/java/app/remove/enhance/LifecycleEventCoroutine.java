/*
 * Coroutine body that reacts to the latest lifecycle event held in a Compose State by starting or
 * stopping task checks on app.video.enhance.EnhanceVideoViewModel. ON_RESUME asks the view model
 * to schedule a check, and ON_PAUSE cancels its current check job. Every other event is ignored.
 * create copies the two captured values into each run, and the body does not suspend.
 */
package app.remove.enhance;

import androidx.lifecycle.Lifecycle;

import app.video.enhance.EnhanceVideoViewModel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.State;

import kotlin.ResultKt;
import kotlin.Unit;

public final class LifecycleEventCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final State lifecycleState;
   public final EnhanceVideoViewModel player;

  public LifecycleEventCoroutine(EnhanceVideoViewModel $player, State lifecycleState, Continuation completion) {
    super(2, completion);
    this.player = $player;
    this.lifecycleState = lifecycleState;
  }

  @Override
  public final Continuation create(Object value, Continuation completion) {
    return new LifecycleEventCoroutine(this.player, this.lifecycleState, completion);
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    return ((LifecycleEventCoroutine)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(result);
      // Only the current value is read, so the coroutine must run again for each new event; events
      // replaced between runs are not seen.
      Lifecycle.Event event = (Lifecycle.Event)this.lifecycleState.getValue();
      EnhanceVideoViewModel viewModel;
      switch(event) {
      case ON_RESUME:
         viewModel = this.player;
         viewModel.scheduleTaskCheck();
         break;
      case ON_PAUSE:
         viewModel = this.player;
         Job taskCheckJob = viewModel.taskCheckJob;
         // The check job is null when no check has been scheduled. Cancelling with null passes no
         // cause.
         if (taskCheckJob != null) {
            taskCheckJob.cancel(null);
         }
         break;
      default:
         break;
      }

      return Unit.INSTANCE;
   }
}
