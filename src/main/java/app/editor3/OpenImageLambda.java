/*
 * Coroutine body that hands the view model's current editing URI and imagePath to
 * onServiceSelected. It then starts a DelayCoroutine in the view model scope and keeps its Job in
 * delayJob. invoke creates a fresh copy, runs it straight away and returns Unit. The delayed
 * coroutine is launched only once the selection call has returned, since both steps run in order
 * in one body.
 */
package app.editor3;

import androidx.lifecycle.ViewModelKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class OpenImageLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EditorViewModel viewModel;
    public final String imagePath;

    public OpenImageLambda(EditorViewModel viewModel, String imagePath, Continuation continuation2) {
        super(2, continuation2);
        this.viewModel = viewModel;
        this.imagePath = imagePath;
    }

    @Override
    public final Continuation create(Object coroutineScope, Continuation continuation2) {
        return new OpenImageLambda(viewModel, imagePath, continuation2);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation2) {
        final OpenImageLambda lambda = (OpenImageLambda) create((CoroutineScope) coroutineScope, (Continuation) continuation2);
        final Unit instance = Unit.INSTANCE;
        lambda.invokeSuspend(instance);
        return instance;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        EditorViewModel editorViewModel = this.viewModel;
        MutableStateFlow flow = editorViewModel.editorState;
        // editingUri is read from the flow's value at this instant; a later update to editorState
        // does not change what is passed.
        Object value = ((EditorUiState) flow.getValue()).editingUri;
        editorViewModel.onServiceSelected(value, imagePath);

        // launch returns without waiting for the coroutine, and the new Job overwrites whatever
        // delayJob held before.
        editorViewModel.delayJob = BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayCoroutine(2, null));

        return Unit.INSTANCE;
    }
}
