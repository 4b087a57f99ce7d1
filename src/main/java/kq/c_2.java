/*
 * Holds shared constants for the kq code: an empty Continuation array and two labelled ea.c_2
 * instances. It also has a helper that calls c on a w_2 with defaults filled in from a bit mask.
 */
package kq;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;

public abstract class c_2 {
    public static final Continuation[] a = new Continuation[0];
    public static final ea.c_2 b = new ea.c_2("NULL", 12);
    public static final ea.c_2 c = new ea.c_2("UNINITIALIZED", 12);

    // Each bit set in the mask swaps the matching argument for its default.
    public static Flow a(w_2 fusibleFlow, gq.b0_2 coroutineContext, int i, BufferOverflow bufferOverflow, int i2) {
        // Example: mask 6 keeps the given context but passes -3 and BufferOverflow.SUSPEND.
        return fusibleFlow.c((i2 & 1) != 0 ? EmptyCoroutineContext.INSTANCE : coroutineContext, (i2 & 2) != 0 ? -3 : i, (i2 & 4) != 0 ? BufferOverflow.SUSPEND : bufferOverflow);
    }
}
