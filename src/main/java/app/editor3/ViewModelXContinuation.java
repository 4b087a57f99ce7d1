/*
 * Resumption frame for EditorViewModel's resolveSourceUri. On resume it keeps the result, sets
 * label's sign bit and calls resolveSourceUri again through its access bridge, passing itself.
 */
package app.editor3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ViewModelXContinuation extends ContinuationImpl {
    public Object result;

    public int label;

    public final EditorViewModel viewModel;

    public ViewModelXContinuation(EditorViewModel viewModel, Continuation continuation2) {
        super(continuation2);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return EditorViewModel.access$resolveSourceUri(this.viewModel, this);
    }
}
