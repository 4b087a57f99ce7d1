/*
 * Coroutine body that starts a DownloadTimeLeftCollector for one enhance-video task on the IO
 * dispatcher, handing it the shared progress int state. create stores the scope it is given in the
 * scope field, and invokeSuspend launches the collector as a child of that scope, so the collector
 * is cancelled along with it. The body returns as soon as the launch is made and does not wait for
 * the collector.
 */
package app.remove.enhance;

import androidx.compose.runtime.ParcelableSnapshotMutableIntState;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.functions.Function2;

import ixvelio.app.remove.network.model.EnhanceVideoTask;

import kotlin.ResultKt;
import kotlin.Unit;

public final class EnhanceVideoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ParcelableSnapshotMutableIntState progress;
   /**
    * Set only by create. invokeSuspend casts and launches into it, so the coroutine must be
    * started through invoke or create.
    */
   public Object scope;
   public final EnhanceVideoTask task;

   public EnhanceVideoCoroutine(EnhanceVideoTask task, ParcelableSnapshotMutableIntState progress, Continuation completion) {
      super(2, completion);
      this.task = task;
      this.progress = progress;
   }

  @Override
  public final Continuation create(Object value, Continuation completion) {
    EnhanceVideoCoroutine coroutine = new EnhanceVideoCoroutine(this.task, this.progress, completion);
    coroutine.scope = value;
    return coroutine;
  }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((EnhanceVideoCoroutine)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(result);
      CoroutineScope launchScope = (CoroutineScope)this.scope;
      CoroutineDispatcher dispatcher = Dispatchers.getIO();
      ParcelableSnapshotMutableIntState progressState = this.progress;
      EnhanceVideoTask videoTask = this.task;

      DownloadTimeLeftCollector collector = new DownloadTimeLeftCollector(videoTask, progressState);

      // Dispatchers.IO moves the collector's work off the caller's thread. The same progress state
      // object passed to this coroutine is handed on to the collector.
      BuildersKt.launch(launchScope, dispatcher, CoroutineStart.DEFAULT, collector);
      return Unit.INSTANCE;
   }
}
