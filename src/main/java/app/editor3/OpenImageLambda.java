package app.editor3;

import androidx.lifecycle.ViewModelKt;

import dn.Continuation2;
import fn.SuspendLambda;
import gq.CoroutineLauncher;
import gq.CoroutineScope;
import jq.MutableStateFlow;
import mn.ComposeLambda2;
import on.ResultChecker;
import zm.Unit;

/**
 * Hands the current editing URI and imagePath to onServiceSelected, then starts a delayed
 * coroutine.
 */
public final class OpenImageLambda extends SuspendLambda implements ComposeLambda2 {
    public final EditorViewModel viewModel;
    public final String imagePath;

    public OpenImageLambda(EditorViewModel viewModel, String imagePath, Continuation2 continuation2) {
        this.viewModel = viewModel;
        this.imagePath = imagePath;
        super(2, continuation2);
    }

    @Override
    public final Continuation2 create(Object coroutineScope, Continuation2 continuation2) {
        return new OpenImageLambda(viewModel, imagePath, continuation2);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation2) {
        // The result of invokeSuspend is dropped. Callers always get Unit back.
        final OpenImageLambda lambda = (OpenImageLambda) create((CoroutineScope) coroutineScope, (Continuation2) continuation2);
        final Unit instance = Unit.INSTANCE;
        lambda.invokeSuspend(instance);
        return instance;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultChecker.throwOnFailure(obj);
        EditorViewModel editorViewModel = this.viewModel;
        MutableStateFlow flow = editorViewModel.editorState;
        // Reads editingUri from the state at this moment. Later state changes are not seen.
        Object value = ((EditorUiState) flow.getValue()).editingUri;
        editorViewModel.onServiceSelected(value, imagePath);

        // Replaces delayJob with the new job. Any earlier job is not cancelled here.
        editorViewModel.delayJob = CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new DelayCoroutine(2, null), 3);

        return Unit.INSTANCE;
    }
}
