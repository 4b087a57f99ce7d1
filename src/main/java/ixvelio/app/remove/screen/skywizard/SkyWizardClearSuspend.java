/*
 * Runs ImageProcessor.clear for the sky wizard after touching the view model's source field.
 * Unlike the other classes here, invoke returns whatever invokeSuspend returns, so the result of
 * clear reaches the caller.
 */
package ixvelio.app.remove.screen.skywizard;

import app.enhance.ImageProcessor;
import dn.e_2;
import fn.i_2;
import gq.f0_2;
import mn.p_2;
import zm.c0_2;

public final class SkyWizardClearSuspend extends i_2 implements p_2 {
    public final SkyWizardViewModel viewModel;

    public SkyWizardClearSuspend(SkyWizardViewModel skyWizardViewModel, e_2 continuation) {
        super(2, continuation);
        this.viewModel = skyWizardViewModel;
    }

    @Override
    public final e_2 create(Object obj, e_2 continuation) {
        return new SkyWizardClearSuspend(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SkyWizardClearSuspend) create((f0_2) obj, (e_2) obj2)).invokeSuspend(c0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        en.a_2 coroutineSuspended = en.a_2.COROUTINE_SUSPENDED;
        on.a_2.J(obj);
        // Null check on the source
        viewModel.source.getClass();
        return ImageProcessor.clear();
    }
}
