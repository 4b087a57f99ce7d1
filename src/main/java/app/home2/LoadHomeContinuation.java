/*
 * continuation that keeps SplashViewModel.checkPurchases' step label, resumed result and saved
 * view model between suspensions
 */
package app.home2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadHomeContinuation extends ContinuationImpl {
    public int label;
    public final SplashViewModel outer;
    public Object result;
    public SplashViewModel viewModel;

    public LoadHomeContinuation(SplashViewModel splashViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.outer = splashViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flags the continuation as resumed for the suspending state machine
        this.label |= Integer.MIN_VALUE;
        // resumes checkPurchases with this same object, so it continues from the saved label
        return this.outer.checkPurchases(this);
    }
}
