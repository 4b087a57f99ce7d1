/*
 * Wraps a flow as an i_2 and passes collection straight through to the flow it holds. Its
 * constructors forward capacity, context and overflow to i_2, and one of them fills defaults from
 * a bit mask. g makes a copy with new settings around the same upstream flow.
 */
package kq;

import jq.f1_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class j extends i_2 {
    public j(f1_2 flow, CoroutineContext coroutineContext, int i, BufferOverflow bufferOverflow) {
        super(i, coroutineContext, bufferOverflow, flow);
    }

    // Each bit set in the mask swaps the matching argument for its default.
    public j(Flow flow, gq.b0_2 coroutineContext, int i, BufferOverflow bufferOverflow, int i2) {
        // Here bit 2 picks the context default, 4 the capacity default and 8 the overflow default.
        // Example: mask 12 keeps the given context and uses -3 and SUSPEND.
        super((i2 & 4) != 0 ? -3 : i, (i2 & 2) != 0 ? EmptyCoroutineContext.INSTANCE : coroutineContext, (i2 & 8) != 0 ? BufferOverflow.SUSPEND : bufferOverflow, flow);
    }

    @Override
    public final g_2 g(CoroutineContext coroutineContext, int i, BufferOverflow bufferOverflow) {
        // The copy keeps d, so only the context, capacity and overflow change.
        return new j(i, coroutineContext, bufferOverflow, d);
    }

    @Override
    public final Flow h() {
        return d;
    }

    @Override
    public final Object j(FlowCollector flowCollector, Continuation continuation) {
        // A suspension marker from collect is passed up as is. Any other return becomes Unit.
        Object objCollect = d.collect(flowCollector, continuation);
        if (objCollect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return objCollect;
        }
        return Unit.INSTANCE;
    }

    public j(int i, CoroutineContext coroutineContext, BufferOverflow bufferOverflow, Flow flow) {
        super(i, coroutineContext, bufferOverflow, flow);
    }
}
