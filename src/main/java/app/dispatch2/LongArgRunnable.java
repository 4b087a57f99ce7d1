/*
 * Defers a call that takes a long value. Mode 0 passes the value to a static helper. Any other
 * mode formats the value as text, fills it into a date input's message pattern, sets that as the
 * error on the input's field, and then calls the input's own update method.
 */
package app.dispatch2;

import com.inmobi.media.t1_2;

import text.VectorMath;

/** Runs one of two deferred actions that take a long value; the mode picks which one. */
public final class LongArgRunnable
implements Runnable {
    public final int mode;
    public final long longValue;
    public final Object target;

    public LongArgRunnable(Object object, long l, int n) {
        this.mode = n;
        this.target = object;
        this.longValue = l;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                com.google.android.material.datepicker.h_2 dateInput = (com.google.android.material.datepicker.h_2)this.target;
                dateInput.getClass();
                // Non-breaking spaces keep the formatted value on one line
                Object[] objectArray = new Object[]{VectorMath.format(this.longValue).replace(' ', '\u00a0')};
                // The pattern in d receives exactly one argument, the formatted value.
                String string = String.format(dateInput.d, objectArray);
                dateInput.a.setError(string);
                // Runs after the error text is set, so it sees the new error.
                dateInput.a();
                break;
            }
            case 0: {
                // The last case, so control leaves the switch without a break.
                t1_2.a((t1_2)this.target, this.longValue);
            }
        }
    }
}
