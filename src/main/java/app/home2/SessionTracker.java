/*
 * coroutine body that increments a session counter stored in preferences and records the current
 * time as the app-open time
 */
package app.home2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import app.tasks.BooleanUtils;
import kotlin.jvm.functions.Function2;
import v8.AppContextHolder;
import kotlin.ResultKt;
import kotlin.Unit;

public final class SessionTracker extends SuspendLambda implements Function2<Object, Object, Object> {
    public SessionTracker(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    
    public final Continuation create(Object value, Continuation continuation) {
        // always rebuilt with arity 2, matching the two arguments invoke passes, whatever arity
        // the template was created with
        return new SessionTracker(2, (Continuation) continuation);
    }

    public final Object invoke(Object scope, Object continuation) {
        return ((SessionTracker) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // the stored count plus one; for example, a stored 4 leads to 5 being written back on the
        // next line
        long sessionCount = BooleanUtils.getLong(AppContextHolder.getPreferences(), "SESSION_COUNTER") + 1L;
        BooleanUtils.putLong(AppContextHolder.getPreferences(), "SESSION_COUNTER", sessionCount);
        long now = System.currentTimeMillis();
        // written after the counter, as wall-clock milliseconds since the epoch
        BooleanUtils.putLong(AppContextHolder.getPreferences(), "OPENED_APP_TIME", now);
        return Unit.INSTANCE;
    }
}
