/*
 * When ads are enabled, shows an interstitial ad, waits 300 ms and then asks the hair view model
 * to transform the image. With ads disabled, it transforms at once. The label field records where
 * to resume: 0 on first entry, 1 after the delay. Both paths end at the same transform call.
 */
package ixvelio.app.remove.screen.aihair;

import ads.AdsManager;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;


public final class AiHairDelayedLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point: 0 on first entry, 1 after the delay. Any other value reaches the default
     * branch and throws.
     */
    public int label;
    public final AiHairActivity activity;

    public AiHairDelayedLoader(AiHairActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new AiHairDelayedLoader(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((AiHairDelayedLoader)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                if (this.activity.getAppService().isAdsEnabled()) {
                    this.activity.getAppService().showInterstitialAd(this.activity, BooleanNoOpConsumer.Companion.getInstance());
                    // The label is set before the delay, so when the delay resumes the body it
                    // enters case 1 and goes on to the transform.
                    this.label = 1;
                    // A suspended delay returns the marker; this call then returns it and finishes
                    // later, when the delay resumes invokeSuspend.
                    if (DelayKt.delay(300L, this) == suspended) {
                        return suspended;
                    }
                }
                break;
            case 1:
                // A failure delivered on resume, such as cancellation during the delay, is
                // rethrown here, so the transform is skipped.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }

        // Reached directly when ads are off, or right after the delay when they are on.
        this.activity.getViewModel2().transformImage();
        return Unit.INSTANCE;
    }
}
