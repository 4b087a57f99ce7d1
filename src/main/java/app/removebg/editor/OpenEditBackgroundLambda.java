package app.removebg.editor;

import jq.w1_2;

import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment;

/**
 * Navigates to the background editor for each non-null path emitted. Null emissions do nothing.
 */
public final class OpenEditBackgroundLambda extends fn.i_2 implements mn.p_2 {
    public Object L$0;
    public final RemoveBackgroundMainEditorFragment $fragment;

    public OpenEditBackgroundLambda(RemoveBackgroundMainEditorFragment removeBackgroundMainEditorFragment, dn.e_2 continuation) {
        super(2, continuation);
        this.$fragment = removeBackgroundMainEditorFragment;
    }

    @Override
    public final dn.e_2 create(Object value, dn.e_2 completion) {
        OpenEditBackgroundLambda openEditBackgroundLambda = new OpenEditBackgroundLambda(this.$fragment, completion);
        openEditBackgroundLambda.L$0 = value;
        return openEditBackgroundLambda;
    }

    @Override
    public final Object invoke(Object str, Object continuation) {
        OpenEditBackgroundLambda openEditBackgroundLambda = (OpenEditBackgroundLambda) create(str, (dn.e_2) continuation);
        openEditBackgroundLambda.invokeSuspend(zm.c0_2.a);
        return zm.c0_2.a;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        on.a_2.J(obj);
        String str = (String) this.L$0;
        zm.c0_2 unit = zm.c0_2.a;
        if (str != null) {
            RemoveBackgroundMainEditorFragment removeBackgroundMainEditorFragment = this.$fragment;
            w1_2 mutableStateFlow = removeBackgroundMainEditorFragment.getEditorViewModel().pathStateFlow;
            // The path flow is cleared before navigating, so a later read sees null rather than
            // this path again. This holds even if navigation then fails.
            do {
            } while (!mutableStateFlow.j(mutableStateFlow.getValue(), null));
            Object result;
            // Any Throwable from navigation is captured into result instead of propagating. A
            // non-null error is passed to jx.c_2.a.f, and the coroutine still returns unit.
            try {
                hr.d_2.H(removeBackgroundMainEditorFragment).l(new ToEditBackgroundArgs(str));
                result = unit;
            } catch (Throwable th) {
                result = on.a_2.t(th);
            }
            Throwable error = zm.o_2.a(result);
            if (error != null) {
                jx.c_2.a.f(error);
            }
        }
        return unit;
    }
}
