/*
 * Holds resume state for SwitchingFlowCollector.emit. invokeSuspend stores the resumed result,
 * marks label, and re-enters emit with a null value and itself as the continuation.
 */
package app.editor;

import app.flow.SwitchingFlowCollector;

public final class EmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final SwitchingFlowCollector collector;
    public EmitContinuation(SwitchingFlowCollector collector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the continuation as resumed so emit continues from its saved state
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
