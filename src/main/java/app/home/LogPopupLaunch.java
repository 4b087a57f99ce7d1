/*
 * coroutine body that logs one analytics event for the service selector popup launch, with an
 * empty Bundle as its parameters. The stored owner is only handed on to the copies made by create
 * and is never read when the event is logged.
 */
package app.home;

import android.os.Bundle;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class LogPopupLaunch extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Object owner;

    public LogPopupLaunch(Object popupOwner, Continuation continuation) {
        super(2, continuation);
        this.owner = popupOwner;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LogPopupLaunch(this.owner, (Continuation) continuation);
    }

    public final Object invoke(Object scope, Object continuation) {
        return ((LogPopupLaunch) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // a failed result is rethrown here, so no event is sent for it
        kotlin.ResultKt.throwOnFailure(result);
        Bundle bundle = new Bundle();
        analytics.Analytics.getInstance().logEvent("POPUP_SERVICE_SELECTOR_LAUNCH", bundle);
        return Unit.INSTANCE;
    }
}
