/*
 * Hands a stored HashMap to a static handler chosen by mode: b for mode 0, the HashMap overload of
 * a for mode 1, and the Map overload of a for any other mode.
 */
package app.dispatch2;

import com.inmobi.media.yb_2;

import java.util.HashMap;
import java.util.Map;

/** Hands a map to one of several handlers; the mode picks which one. */
public final class MapRunnable implements Runnable {
    public final int mode;
    public final HashMap map;

    public MapRunnable(HashMap hashMap, int n) {
        this.mode = n;
        this.map = hashMap;
    }

    @Override
    public final void run() {
        // Modes other than 0 and 1 fall through to the Map overload below.
        switch (this.mode) {
            case 0: {
                yb_2.b((HashMap)this.map);
                return;
            }
            case 1: {
                yb_2.a((HashMap)this.map);
                return;
            }
        }
        // Uses the Map overload, unlike mode 1
        yb_2.a((Map)this.map);
    }
}
