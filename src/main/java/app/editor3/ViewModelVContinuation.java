/*
 * Resumption frame for EditorViewModel's loadStickers. On resume it stores the result, sets
 * label's sign bit and re-enters loadStickers through its access bridge, passing itself as the
 * continuation. cachedViewModel is neither read nor written in this class.
 */
package app.editor3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ViewModelVContinuation extends ContinuationImpl {
    public Object result;

    public int label;

    public EditorViewModel cachedViewModel;

    public final EditorViewModel viewModel;

    public ViewModelVContinuation(EditorViewModel viewModel, Continuation continuation2) {
        super(continuation2);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return EditorViewModel.access$loadStickers(this.viewModel, this);
    }
}
