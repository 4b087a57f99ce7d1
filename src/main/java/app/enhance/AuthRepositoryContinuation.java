/*
 * Suspended-call frame for EditorScope.loadAuthRepository, keeping its owner, saved locals, the
 * last result and the label between suspensions.
 */
package app.enhance;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AuthRepositoryContinuation extends ContinuationImpl {
    public final EditorScope owner;
    public EditorScope repositoryRef;
    public String key;
    public Object resultValue;
    public int resultState;

    public AuthRepositoryContinuation(EditorScope editorScope, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = editorScope;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // The sign bit marks this frame as resumed. loadAuthRepository is then re-entered with
        // null for its other argument.
        this.resultState |= Integer.MIN_VALUE;
        return EditorScope.loadAuthRepository(this.owner, null, this);
    }
}
