/*
 * A continuation frame for a suspending emit call on a captured FlowCollector. On resume it stores
 * the result, sets the sign bit of stateBits, and calls emit again with a null value and itself as
 * the continuation.
 */
package ixvelio.app.remove.screen.aihair;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AiHairEmitContinuation extends ContinuationImpl {
    public Object result;
    public int stateBits;
    public final FlowCollector collector;

    public AiHairEmitContinuation(FlowCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
