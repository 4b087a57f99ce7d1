/*
 * Forwards each Boolean it receives to the activity's backgroundController as the loading flag.
 * create unboxes the argument into loading on a fresh instance. invoke runs invokeSuspend once and
 * returns c0_2.a, and invokeSuspend makes the single setLoading call.
 */
package ixvelio.app.remove.screen.skywizard;

import dn.e_2;
import fn.i_2;
import mn.p_2;
import zm.c0_2;

public final class SkyWizardFlowCollector extends i_2 implements p_2 {
    public boolean loading;
    public final SkyWizardActivity activity;

    public SkyWizardFlowCollector(SkyWizardActivity skyWizardActivity, e_2 continuation) {
        super(2, continuation);
        this.activity = skyWizardActivity;
    }

    @Override
    public final e_2 create(Object obj, e_2 continuation) {
        SkyWizardFlowCollector collector = new SkyWizardFlowCollector(this.activity, continuation);
        // Unboxing throws NullPointerException if a null Boolean arrives, before setLoading is
        // ever called.
        collector.loading = ((Boolean) obj).booleanValue();
        return collector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The argument is unboxed and boxed again here, so a value that is not a Boolean fails
        // with ClassCastException in invoke itself.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        SkyWizardFlowCollector collector = (SkyWizardFlowCollector) create(Boolean.valueOf(booleanValue), (e_2) obj2);
        c0_2 unit = c0_2.a;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        en.a_2 coroutineSuspended = en.a_2.COROUTINE_SUSPENDED;
        on.a_2.J(obj);
        this.activity.backgroundController.setLoading(this.loading);
        return c0_2.a;
    }
}
