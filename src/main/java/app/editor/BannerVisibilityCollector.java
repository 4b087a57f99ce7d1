/*
 * A two-argument suspend lambda that reacts to a boolean. create copies owner and stores the
 * boolean in visible. invoke builds a fresh instance through create and runs invokeSuspend on it
 * at once. When visible is true, invokeSuspend replaces the owner's userState with a
 * RemainingUsage holding two nulls; a false value leaves userState untouched.
 */
package app.editor;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

import usage.RemainingUsage;

public final class BannerVisibilityCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SubscriptionViewModel owner;

    public BannerVisibilityCollector(SubscriptionViewModel owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    public boolean visible;

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        BannerVisibilityCollector bannerVisibilityCollector = new BannerVisibilityCollector(this.owner, continuation);
        // The argument is unboxed, so a non-Boolean value throws ClassCastException and a null one
        // throws NullPointerException.
        bannerVisibilityCollector.visible = ((Boolean) value).booleanValue();
        return bannerVisibilityCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MutableStateFlow mutableStateFlow;
        Object current;
        RemainingUsage previous;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        if (this.visible) {
            mutableStateFlow = this.owner.userState;
            // Clears both remaining-usage counts
            do {
                // If another writer changes userState between getValue and compareAndSet,
                // compareAndSet returns false and the read repeats, so the write never overwrites
                // a value it did not see.
                current = mutableStateFlow.getValue();
                previous = (RemainingUsage) current;
            } while (!mutableStateFlow.compareAndSet(current, new RemainingUsage(null, null)));
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // The copy runs synchronously on the caller's thread and has no suspension point, so
        // invoke always returns Unit after userState is settled.
        BannerVisibilityCollector bannerVisibilityCollector = (BannerVisibilityCollector) this.create(Boolean.valueOf(((Boolean) value).booleanValue()), (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        bannerVisibilityCollector.invokeSuspend(unit);
        return unit;
    }
}
