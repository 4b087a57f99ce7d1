/*
 * continuation that keeps the step label and resumed result for SplashViewModel.showSplashAd
 * between suspensions
 */
package app.home2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveHomeContinuation extends ContinuationImpl {
    public int label;
    public final SplashViewModel outer;
    public Object result;

    public SaveHomeContinuation(SplashViewModel splashViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.outer = splashViewModel;
    }

    @Override
    
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flags the continuation as resumed for the suspending state machine
        this.label |= Integer.MIN_VALUE;
        // re-enters showSplashAd with this continuation and null as its first argument
        return this.outer.showSplashAd(null, this);
    }
}
