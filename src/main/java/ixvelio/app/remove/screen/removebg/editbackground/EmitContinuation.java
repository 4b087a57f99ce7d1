/*
 * Resumes a pending call to flow.emit. invokeSuspend records the resume value in result, sets the
 * top bit of stateBits, then calls emit again with a null value and itself as the continuation.
 */
package ixvelio.app.remove.screen.removebg.editbackground;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public int stateBits;

    public Object result;
    public final FlowCollector flow;

    public EmitContinuation(FlowCollector flow, Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Marks the continuation as resumed
        stateBits |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}
