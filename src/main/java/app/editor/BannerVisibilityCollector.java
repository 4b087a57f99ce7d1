package app.editor;

import jq.w1_2;

import usage.RemainingUsage;

/**
 * Clears both remaining-usage counts in owner.userState whenever true is collected.
 */
public final class BannerVisibilityCollector extends fn.i_2 implements mn.p_2 {
    public final BaseEditorViewModel owner;

    public BannerVisibilityCollector(BaseEditorViewModel owner, dn.e_2 continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    public boolean visible;

    @Override
    public final dn.e_2 create(Object value, dn.e_2 continuation) {
        BannerVisibilityCollector bannerVisibilityCollector = new BannerVisibilityCollector(this.owner, continuation);
        bannerVisibilityCollector.visible = ((Boolean) value).booleanValue();
        return bannerVisibilityCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        w1_2 mutableStateFlow;
        Object current;
        RemainingUsage previous;
        en.a_2 coroutineSingletons = en.a_2.COROUTINE_SUSPENDED;
        on.a_2.J(result);
        // A false value leaves userState untouched, so counts set earlier stay in place.
        if (this.visible) {
            mutableStateFlow = this.owner.userState;
            // Clears both remaining-usage counts
            do {
                current = mutableStateFlow.getValue();
                previous = (RemainingUsage) current;
            } while (!mutableStateFlow.j(current, new RemainingUsage(null, null)));
        }
        return zm.c0_2.a;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // A value that is not a Boolean throws ClassCastException here.
        BannerVisibilityCollector bannerVisibilityCollector = (BannerVisibilityCollector) this.create(Boolean.valueOf(((Boolean) value).booleanValue()), (dn.e_2) continuation);
        zm.c0_2 unit = zm.c0_2.a;
        bannerVisibilityCollector.invokeSuspend(unit);
        return unit;
    }
}
