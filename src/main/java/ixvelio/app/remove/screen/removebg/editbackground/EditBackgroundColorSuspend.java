/*
 * Writes an Integer into the edit-background state. create stores the incoming argument in
 * colorArg on a fresh instance bound to the given continuation. invoke casts, creates and runs
 * invokeSuspend once. invokeSuspend replaces the current EditBackgroundUiModel with a copy that
 * carries that Integer.
 */
package ixvelio.app.remove.screen.removebg.editbackground;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class EditBackgroundColorSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create and read as an Integer in invokeSuspend, so a null stored here is passed
     * into the state copy unchanged.
     */
    public Object colorArg;
    public final EditBackgroundViewModel viewModel;

    public EditBackgroundColorSuspend(EditBackgroundViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        EditBackgroundColorSuspend editBackgroundColorSuspend = new EditBackgroundColorSuspend(viewModel, continuation);
        editBackgroundColorSuspend.colorArg = obj;
        return editBackgroundColorSuspend;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The value from invokeSuspend is dropped; invoke always returns the shared Unit.INSTANCE.
        EditBackgroundColorSuspend suspend = (EditBackgroundColorSuspend) create((Integer) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        suspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2;
        EditBackgroundUiModel editBackgroundUiModel;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Integer num = (Integer) colorArg;
        MutableStateFlow mutableStateFlow = viewModel.getState();
        // Retry until the state update is applied atomically
        do {
            obj2 = mutableStateFlow.getValue();
            editBackgroundUiModel = (EditBackgroundUiModel) obj2;
        } while (!mutableStateFlow.compareAndSet(obj2, editBackgroundUiModel.copy(editBackgroundUiModel.getEditBitmap(), editBackgroundUiModel.getBackgroundTypes(), editBackgroundUiModel.getSelectedTabIndex(), editBackgroundUiModel.getSelectedItemId(), editBackgroundUiModel.getOpacity(), editBackgroundUiModel.getBlur(), editBackgroundUiModel.getProgressLoading(), editBackgroundUiModel.getExportedUri(), editBackgroundUiModel.getShouldShowSaveImagePopup(), editBackgroundUiModel.getObjectInfo(), editBackgroundUiModel.getBackgroundInfo(), num)));
        return Unit.INSTANCE;
    }
}
