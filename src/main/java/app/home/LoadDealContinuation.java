/*
 * continuation that carries HomeViewModel.refreshLimitedDeal across suspensions, holding its step
 * label, the resumed result and locals saved between steps
 */
package app.home;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import ixvelio.app.remove.data.LimitedDealConfig;

public final class LoadDealContinuation extends ContinuationImpl {
    public LimitedDealConfig dealConfig;
    public int label;
    public final HomeViewModel outer;
    public Object result;
    public boolean shouldShow;
    public HomeViewModel viewModel;

    public LoadDealContinuation(HomeViewModel homeViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.outer = homeViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flags the continuation as resumed for the suspending state machine
        this.label |= Integer.MIN_VALUE;
        // re-enters refreshLimitedDeal with this same object, so it resumes from the stored label
        // instead of starting over
        return HomeViewModel.refreshLimitedDeal(this.outer, this);
    }
}
