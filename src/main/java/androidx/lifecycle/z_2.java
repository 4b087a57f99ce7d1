/*
 * CancellationException carrying an integer kind. The one-argument constructor uses the kind to
 * pick the message, and fillInStackTrace uses it to pick the stack trace. Kinds 1 and 2 take
 * shared arrays from other classes, kinds 3 to 5 take an empty trace, and any other kind records
 * the real trace.
 */
package androidx.lifecycle;

import java.util.concurrent.CancellationException;

public final class z_2 extends CancellationException {
    public final int a;

    public z_2(int kind) {
        // Kind 4 gets the composition message, and every other kind gets the Modifier.Node
        // message.
        super(kind == 4 ? "The coroutine scope left the composition" : "The Modifier.Node was detached");
        a = kind;
    }

    public z_2(String message, int kind) {
        super(message);
        a = kind;
    }

    @Override
    public Throwable fillInStackTrace() {
        switch (a) {
            case 1:
                setStackTrace(b2.d0_2.a);
                return this;
            case 2:
                setStackTrace(i1.a_2.c);
                return this;
            case 3:
                setStackTrace(new StackTraceElement[0]);
                return this;
            case 4:
                setStackTrace(new StackTraceElement[0]);
                return this;
            case 5:
                setStackTrace(new StackTraceElement[0]);
                return this;
            default:
                return super.fillInStackTrace();
        }
    }
}
