/*
 * Writes an Integer into the edit-background state. create stores the incoming argument in
 * colorArg on a fresh instance bound to the given continuation. invoke casts, creates and runs
 * invokeSuspend once. invokeSuspend replaces the current EditBackgroundUiModel with a copy that
 * carries that Integer.
 */
package ixvelio.app.remove.screen.removebg.editbackground;

import dn.e_2;
import fn.i_2;
import jq.w1_2;
import mn.p_2;
import zm.c0_2;

public final class EditBackgroundColorSuspend extends i_2 implements p_2 {
    /**
     * Set only by create and read as an Integer in invokeSuspend, so a null stored here is passed
     * into the state copy unchanged.
     */
    public Object colorArg;
    public final EditBackgroundViewModel viewModel;

    public EditBackgroundColorSuspend(EditBackgroundViewModel viewModel, e_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final e_2 create(Object obj, e_2 continuation) {
        EditBackgroundColorSuspend editBackgroundColorSuspend = new EditBackgroundColorSuspend(viewModel, continuation);
        editBackgroundColorSuspend.colorArg = obj;
        return editBackgroundColorSuspend;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The value from invokeSuspend is dropped; invoke always returns the shared c0_2.a.
        EditBackgroundColorSuspend suspend = (EditBackgroundColorSuspend) create((Integer) obj, (e_2) obj2);
        c0_2 unit = c0_2.a;
        suspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2;
        EditBackgroundUiModel editBackgroundUiModel;
        en.a_2 coroutineSuspended = en.a_2.COROUTINE_SUSPENDED;
        on.a_2.J(obj);
        Integer num = (Integer) colorArg;
        w1_2 mutableStateFlow = viewModel.state;
        // Retry until the state update is applied atomically
        do {
            obj2 = mutableStateFlow.getValue();
            editBackgroundUiModel = (EditBackgroundUiModel) obj2;
        } while (!mutableStateFlow.j(obj2, EditBackgroundUiModel.copy(editBackgroundUiModel, null, null, 0, null, 0.0f, 0.0f, null, null, false, null, null, num, 2047)));
        return c0_2.a;
    }
}
