/*
 * Forwards each Boolean it receives to the activity's backgroundController as the loading flag.
 * create unboxes the argument into loading on a fresh instance. invoke runs invokeSuspend once and
 * returns Unit.INSTANCE, and invokeSuspend makes the single setLoading call.
 */
package ixvelio.app.remove.screen.skywizard;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class SkyWizardFlowCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean loading;
    public final SkyWizardActivity activity;

    public SkyWizardFlowCollector(SkyWizardActivity skyWizardActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = skyWizardActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SkyWizardFlowCollector collector = new SkyWizardFlowCollector(this.activity, continuation);
        // Unboxing throws NullPointerException if a null Boolean arrives, before setLoading is
        // ever called.
        collector.loading = ((Boolean) obj).booleanValue();
        return collector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The argument is unboxed and boxed again here, so a value that is not a Boolean fails
        // with ClassCastException in invoke itself.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        SkyWizardFlowCollector collector = (SkyWizardFlowCollector) create(Boolean.valueOf(booleanValue), (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        this.activity.backgroundController.setLoading(this.loading);
        return Unit.INSTANCE;
    }
}
