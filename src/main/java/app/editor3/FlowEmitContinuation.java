/*
 * Resumption frame for a suspended emit on collector. On resume it keeps the delivered result,
 * sets the sign bit of label, and calls collector.emit again with a null value and itself as the
 * continuation.
 */
package app.editor3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
    public Object result;

    public int label;

    public final b9.n_2 collector;

    public FlowEmitContinuation(b9.n_2 collector, Continuation continuation2) {
        super(continuation2);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit((Object)null, this);
    }
}
