/*
 * Recomputes the owner's remaining daily usage each time a SaveCounter arrives. invoke clones this
 * lambda through create with the counter, and invokeSuspend stores the counter on the owner. It
 * then writes a new RemainingUsage into userState in a compare-and-set loop. Each remaining count
 * is the configured daily limit minus the amount already used. A missing used amount counts as
 * zero, and a missing limit gives null for that count. Premium users get two nulls.
 */
package app.editor;

import app.tasks.BooleanUtils;

import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

import ixvelio.app.remove.data.DailyLimitUsageConfig;
import ixvelio.app.remove.data.SaveCounter;

import usage.RemainingUsage;

public final class UsageLimitRefresher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SubscriptionViewModel owner;

    public UsageLimitRefresher(SubscriptionViewModel owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        UsageLimitRefresher usageLimitRefresher = new UsageLimitRefresher(this.owner, continuation);
        usageLimitRefresher.saveCounter = value;
        return usageLimitRefresher;
    }

    public Object saveCounter;

    @Override
    public final Object invokeSuspend(Object result) {
        Object current;
        MutableStateFlow mutableStateFlow;
        RemainingUsage remainingUsage;
        Integer num;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        SaveCounter saveCounter = (SaveCounter) this.saveCounter;
        // The counter is assigned once, before any state write, so a retry of the loop below does
        // not repeat it.
        this.owner.saveCounter = saveCounter;
        // Recomputes the remaining daily quota until the state update wins the compare-and-set
        do {
            // The new value depends only on premium status, config and counter, not on the
            // previous state; the loop only makes the replacement atomic against concurrent
            // writers.
            mutableStateFlow = this.owner.userState;
            current = mutableStateFlow.getValue();
            RemainingUsage previous = (RemainingUsage) current;
            Lazy lazy = this.owner.dailyLimitConfig;
            // For a premium user both remaining counts are null whatever the config or counter
            // says.
            if (BooleanUtils.isPremium()) {
                remainingUsage = new RemainingUsage(null, null);
            } else {
                // A Kotlin Lazy initialises once, so both getValue calls here see the same config
                // object.
                Number enhanceVideo = ((DailyLimitUsageConfig) lazy.getValue()).getEnhanceVideo();
                if (enhanceVideo != null) {
                    // For example, a limit of 5 with 2 used gives 3, with null used gives 5, and
                    // with 7 used gives -2, since nothing clamps the result.
                    int intValue = enhanceVideo.intValue();
                    Integer enhanceVideo2 = saveCounter.getEnhanceVideo();
                    num = Integer.valueOf(intValue - (enhanceVideo2 != null ? enhanceVideo2.intValue() : 0));
                } else {
                    num = null;
                }
                Number editorPreview = ((DailyLimitUsageConfig) lazy.getValue()).getEditorPreview();
                Integer editorPreviewLeft = null;
                if (editorPreview != null) {
                    // Same rule as above: a limit of 3 with 1 preview used leaves 2, and a null
                    // limit makes this count null whatever was used.
                    Integer editorPreview2 = saveCounter.getEditorPreview();
                    editorPreviewLeft = Integer.valueOf(editorPreview.intValue() - (editorPreview2 != null ? editorPreview2.intValue() : 0));
                }
                // The first argument is the enhance-video count and the second the editor-preview
                // count, matching the order of the two clears elsewhere.
                remainingUsage = new RemainingUsage(num, editorPreviewLeft);
            }
        } while (!mutableStateFlow.compareAndSet(current, remainingUsage));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        UsageLimitRefresher refresher = (UsageLimitRefresher) this.create(value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        refresher.invokeSuspend(unit);
        return unit;
    }
}
