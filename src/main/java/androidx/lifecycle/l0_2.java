/*
 * Base class for an observer wrapper. It tracks whether its observer is active and keeps the
 * shared m0_2 count of active wrappers, field c, in step. f changes that count by one when
 * activity flips. When the count moves from zero to positive it calls m0_2's e, and when it
 * returns to zero it calls f. Subclasses supply k to decide activity and may override g and h.
 */
package androidx.lifecycle;

public abstract class l0_2 {
    public boolean b;
    public final m0_2 d;
    public int c;
    public final o0_2 a;

    public l0_2(m0_2 liveData, o0_2 observer) {
        this.d = liveData;
        c = -1;
        this.a = observer;
    }

    public final void f(boolean newActive) {
        if (newActive == this.b) {
            return;
        }
        this.b = newActive;
        int delta = newActive ? 1 : -1;
        m0_2 liveData = this.d;
        int previousCount = liveData.c;
        liveData.c = delta + previousCount;
        // liveData.d blocks re-entry. A nested f call made from inside e or f only adjusts the
        // count, and this loop sees the change on its next pass. For example, the count goes from
        // 0 to 1 and e runs; if e makes the last active wrapper inactive, the count falls to 0 and
        // the next pass runs f.
        if (!liveData.d) {
            liveData.d = true;
            // Re-check the count until it stops changing while the callbacks run.
            while (true) {
                try {
                    int currentCount = liveData.c;
                    if (previousCount != currentCount) {
                        boolean becameInactive = previousCount > 0 && currentCount == 0;
                        boolean becameActive = previousCount == 0 && currentCount > 0;
                        if (becameActive) {
                            liveData.e();
                        } else if (becameInactive) {
                            liveData.f();
                        }
                        previousCount = currentCount;
                        continue;
                    }
                } catch (Throwable th) {
                    // The flag is cleared before rethrowing so that later calls can run the
                    // callbacks again.
                    liveData.d = false;
                    throw th;
                }
                liveData.d = false;
                break;
            }
        }
        // Only a wrapper that is active after the update is handed to liveData.c.
        if (this.b) {
            liveData.c(this);
        }
    }

    public void g() {}

    public boolean h(LifecycleOwner owner) {
        return false;
    }

    public abstract boolean k();
}
