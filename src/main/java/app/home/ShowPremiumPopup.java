/*
 * coroutine body that opens the premium screen in popup mode, stores the time it was shown in
 * preferences, and then runs the caller's callback. The steps run in that order, so if
 * startActivity throws, neither the timestamp nor the callback happens.
 */
package app.home;

import android.content.Context;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import premium.PremiumIntents;
import app.tasks.BooleanUtils;
import premium.PremiumScreenMode;
import kotlin.jvm.functions.Function2;
import v8.AppContextHolder;
import kotlin.ResultKt;
import kotlin.Unit;

public final class ShowPremiumPopup extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0<?> callback;
    public final Context context;

    public ShowPremiumPopup(Context context, Function0<?> callback, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ShowPremiumPopup(this.context, this.callback, (Continuation) continuation);
    }

    public final Object invoke(Object scope, Object continuation) {
        return ((ShowPremiumPopup) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        this.context.startActivity(PremiumIntents.newIntent(this.context, "splash_screen", PremiumScreenMode.POPUP, 8));
        long now = System.currentTimeMillis();
        // saved as wall-clock milliseconds since the epoch, so any reader must compare it with
        // System.currentTimeMillis rather than a monotonic clock
        BooleanUtils.putLong(AppContextHolder.getPreferences(), "LAST_TIME_SHOW_POPUP_PREMIUM", now);
        // runs last, after the activity start and the timestamp write; its return value is ignored
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}
