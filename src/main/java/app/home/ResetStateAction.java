/*
 * coroutine body that asks the view model's AdsManager to load its rewarded ads, and does nothing
 * when ads are disabled
 */
package app.home;

import kotlin.coroutines.Continuation;
import ads.AdsManager;
import ads.RewardedAdHolder;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ResetStateAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeViewModel viewModel;

    public ResetStateAction(HomeViewModel homeViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    
    public final Continuation create(Object value, Continuation continuation) {
        return new ResetStateAction(this.viewModel, (Continuation) continuation);
    }

    public final Object invoke(Object scope, Object continuation) {
        return ((ResetStateAction) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        AdsManager adsManager = this.viewModel.configStore;
        // checked first, so no load request is made at all while ads are off; the early return
        // still completes with Unit
        if (!adsManager.isAdsEnabled()) {
            return Unit.INSTANCE;
        }
        ((RewardedAdHolder) adsManager.rewardedAdMain.getValue()).load();
        // three rewarded sources are loaded in turn: the main holder, then the one from
        // getRewardedAd, then the secondary holder
        adsManager.getRewardedAd().load();
        ((RewardedAdHolder) adsManager.rewardedAdSecondary.getValue()).load();
        return Unit.INSTANCE;
    }
}
