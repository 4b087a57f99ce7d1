/*
 * Suspended-call frame for EditorScope.loadRepository, keeping a saved EditorScope reference, the
 * last result and the label.
 */
package app.enhance;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryContinuation extends ContinuationImpl {
    public final EditorScope owner;
    public EditorScope repositoryRef;
    public Object resultValue;
    public int resultState;

    public RepositoryContinuation(EditorScope editorScope, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = editorScope;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // The sign bit tells loadRepository that this frame is being resumed rather than newly
        // created.
        this.resultState |= Integer.MIN_VALUE;
        return EditorScope.loadRepository(this.owner, this);
    }
}
