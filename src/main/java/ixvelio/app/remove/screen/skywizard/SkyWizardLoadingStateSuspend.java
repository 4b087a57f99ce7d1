/*
 * Writes a Boolean loading flag into the sky wizard view model's state. create stores the unboxed
 * argument on a fresh instance, and invoke runs invokeSuspend once. invokeSuspend swaps the
 * current SkyWizardUiModel for a copy that carries that flag, retrying until j accepts the swap.
 */
package ixvelio.app.remove.screen.skywizard;

import dn.e_2;
import fn.i_2;
import jq.w1_2;
import mn.p_2;
import zm.c0_2;

public final class SkyWizardLoadingStateSuspend extends i_2 implements p_2 {
    public boolean loading;
    public final SkyWizardViewModel viewModel;

    public SkyWizardLoadingStateSuspend(SkyWizardViewModel skyWizardViewModel, e_2 continuation) {
        super(2, continuation);
        this.viewModel = skyWizardViewModel;
    }

    @Override
    public final e_2 create(Object obj, e_2 continuation) {
        SkyWizardLoadingStateSuspend loadingSuspend = new SkyWizardLoadingStateSuspend(viewModel, continuation);
        loadingSuspend.loading = ((Boolean) obj).booleanValue();
        return loadingSuspend;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        SkyWizardLoadingStateSuspend loadingSuspend = (SkyWizardLoadingStateSuspend) create(Boolean.valueOf(booleanValue), (e_2) obj2);
        c0_2 unit = c0_2.a;
        loadingSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        en.a_2 coroutineSuspended = en.a_2.COROUTINE_SUSPENDED;
        on.a_2.J(obj);
        // Copied to a local once, so every retry writes the same flag.
        boolean isLoading = loading;
        w1_2 stateFlow = viewModel.state;
        Object value;
        SkyWizardUiModel uiModel;
        // Retry until the state update is applied atomically
        do {
            value = stateFlow.getValue();
            uiModel = (SkyWizardUiModel) value;
        } while (!stateFlow.j(value, SkyWizardUiModel.copy(uiModel, null, null, null, 0, null, 0.0f, 0.0f, null, null, false, null, isLoading, 2047)));
        return c0_2.a;
    }
}
