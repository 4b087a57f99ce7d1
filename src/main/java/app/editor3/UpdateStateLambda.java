/*
 * Coroutine body that takes an Integer and writes into the editor state whether it is zero or
 * less. create stores the incoming argument in value. invokeSuspend turns that value into a flag
 * and swaps in a state copy that differs only in that one field.
 */
package app.editor3;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.tasks.BooleanUtils;

public final class UpdateStateLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;

    public final EditorViewModel viewModel;

    public UpdateStateLambda(EditorViewModel editorViewModel, Continuation uVar) {
        super(2, uVar);
        this.viewModel = editorViewModel;
    }

    public final Continuation create(Object obj, Continuation uVar) {
        UpdateStateLambda lambda = new UpdateStateLambda(this.viewModel, uVar);
        lambda.value = obj;
        return (Continuation) lambda;
    }

    public final Object invoke(Object changeCount, Object obj2) {
        return ((UpdateStateLambda) create(changeCount, (Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        EditorUiState state;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);

        // A non-Integer argument throws ClassCastException here; null passes the cast.
        Number num = (Integer) this.value;

        boolean isEmpty = false;
        // Worked values: 0 or -1 give true and 3 gives false; a null count leaves the box null for
        // orFalse to resolve.
        Boolean boolBox = num != null
                ? Boolean.valueOf(num.intValue() <= 0)
                : null;
        isEmpty = BooleanUtils.orFalse(boolBox);
        // Read-copy-compareAndSet loop: if another writer changes the state between the read and
        // the swap, compareAndSet fails and the copy is rebuilt from the newer state, so no
        // concurrent update is lost. All other fields are carried over from the state just read,
        // and isEmpty goes in as the seventh copy argument.
        do {
            state = (EditorUiState) this.viewModel.getEditorState().getValue();
        } while (!this.viewModel.getEditorState().compareAndSet(state,
                state.copy(state.getEditingUri(), state.getInitialService(), state.getSelectedService(),
                        state.getRemovedImageData(), state.getCurrentAppliedTemplate(), state.getSelectedTemplate(), isEmpty,
                        state.getFilterState(), state.getFilterTabs(), state.getAdjustState(), state.getStickerState())));
        return kotlin.Unit.INSTANCE;
    }
}
