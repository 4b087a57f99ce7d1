/*
 * coroutine body run with a Boolean, which copies the view model's uiState with that value as the
 * fifth copy argument and keeps every other field. When the value is true, it also drops the main
 * interstitial ad, clears all three rewarded ad holders and sets the AdsManager's init-requested
 * flag to false. When it is false, only the state changes.
 */
package app.home;

import kotlin.coroutines.Continuation;
import ads.AdsManager;
import ads.InterstitialAdHolder;
import ads.RewardedAdHolder;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

public final class UpdatePremiumState extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean enabled;
    public final HomeViewModel viewModel;

    public UpdatePremiumState(HomeViewModel homeViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    
    public final Continuation create(Object value, Continuation continuation) {
        UpdatePremiumState updatePremiumState = new UpdatePremiumState(this.viewModel, (Continuation) continuation);
        // the Boolean argument is stored on the new instance for invokeSuspend to read; it must
        // not be null, since assigning it to the primitive field unboxes it
        updatePremiumState.enabled = (Boolean) value;
        return updatePremiumState;
    }

    public final Object invoke(Object value, Object continuation) {
        return ((UpdatePremiumState) this.create((Boolean) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        boolean enabled = this.enabled;
        MutableStateFlow stateFlow = this.viewModel.uiState;
        Object current;
        HomeUiState updated;
        // retry until the compare-and-set of the new state succeeds
        do {
            current = stateFlow.getValue();
            HomeUiState state = (HomeUiState) current;
            // rebuilt from the freshly read state on each attempt, so a concurrent change to any
            // other field is kept, not overwritten
            updated = state.copy(state.getHomeBanners(), state.getHomeTier1Services(), state.getHomeTier2Services(), state.getUseCaseServiceItems(), enabled, state.isLimitedDealAvailable(), state.getStartCountdownTimeMillis(), state.getLimitedDealDurationMillis(), state.getGiftBoxColor(), state.getLimitedDeal(), state.getHomeAnimationConfig());
        } while (!stateFlow.compareAndSet(current, updated));
        // the ad teardown below happens only after the state update has succeeded
        if (!enabled) {
            return Unit.INSTANCE;
        }
        AdsManager adsManager = this.viewModel.configStore;
        InterstitialAdHolder interstitialAdHolder = (InterstitialAdHolder) adsManager.interstitialAdMain.getValue();
        // both the held interstitial ad and its loading flag are reset, leaving the holder empty
        // and not loading
        interstitialAdHolder.setInterstitialAd(null);
        interstitialAdHolder.setLoading(false);
        ((RewardedAdHolder) adsManager.rewardedAdMain.getValue()).clear();
        adsManager.getRewardedAd().clear();
        ((RewardedAdHolder) adsManager.rewardedAdSecondary.getValue()).clear();
        // reset last, after every holder has been emptied
        adsManager.setInitRequested(false);
        return Unit.INSTANCE;
    }
}
