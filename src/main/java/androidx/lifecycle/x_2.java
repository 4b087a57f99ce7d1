/*
 * Suspend lambda of two arguments that, when run with a CoroutineScope, hands the y_2 observer to
 * its Lifecycle's a if that lifecycle is not destroyed. If the lifecycle is destroyed, it cancels
 * the scope's context instead. create stores the scope in field a so that invokeSuspend can read
 * it. invoke builds a fresh instance per call and runs its body at once. The body has no
 * suspension point.
 */
package androidx.lifecycle;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;

public final class x_2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object a;
    public final y_2 b;

    public x_2(y_2 observer, Continuation completion) {
        super(2, completion);
        b = observer;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        x_2 coroutine = new x_2(b, completion);
        coroutine.a = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        x_2 coroutine = (x_2) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        // The body's return value is discarded and Unit is always returned; the body finishes
        // within this call.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the resume value holds a failure. The Unit passed by invoke goes through.
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) a;
        y_2 observer = this.b;
        Lifecycle lifecycle = observer.a;
        // INITIALIZED is the lowest state above DESTROYED. The observer is added unless the
        // lifecycle is destroyed; if it is, the scope's context goes to JobKt.cancel.
        if (lifecycle.b().compareTo(Lifecycle.State.INITIALIZED) >= 0) {
            lifecycle.a(observer);
        } else {
            JobKt.cancel(coroutineScope.getCoroutineContext(), null);
        }
        return Unit.INSTANCE;
    }
}
