/*
 * Wraps a deferred call that takes one int so it can be posted as a Runnable. run() casts the
 * stored target to the type its mode expects. Modes 0 and 1 call static helpers, 2 feeds an
 * IntConsumer, 3 turns a change code into edge state and player updates, 4 notifies a state
 * listener, 5 moves a side sheet's view, and any other mode goes to a controller helper.
 */
package app.dispatch2;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.inmobi.media.p5_2;
import com.inmobi.media.r5_2;

import java.util.function.IntConsumer;

import player.ComposableContentFunction;
import player.ControllerHolder;
import player.Edge;
import player.ExoPlayerImpl;
import playerutil.Assertions;
import state.StateListener;

/** Runs one of several deferred actions that take an int value; the mode picks which one. */
public final class DispatchRunnable2 implements Runnable {
    public final int mode;
    public final int value;
    public final Object target;

    public DispatchRunnable2(Object object, int n, int n2) {
        this.mode = n2;
        this.target = object;
        this.value = n;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                p5_2.a((p5_2)this.target, this.value);
                return;
            }
            case 1: {
                r5_2.a((r5_2)this.target, this.value);
                return;
            }
            case 2: {
                ((IntConsumer)this.target).accept(this.value);
                return;
            }
            case 3: {
                // The getClass() call on the next line throws NullPointerException early when the
                // holder has no edge.
                Edge edge = ((ControllerHolder)this.target).edge;
                edge.getClass();
                int n = this.value;
                int n2 = 2;
                int n3 = 1;
                // Handles the change codes -3, -2, -1 and 1; any other value is rejected
                if (n != -3 && n != -2) {
                    if (n != -1) {
                        if (n != 1) {
                            // Any code other than -3, -2, -1 or 1 ends here and nothing is
                            // changed.
                            Assertions.fail();
                        } else {
                            // Code 1 sets state 1 first and then asks the player for
                            // updatePlayback(1, 1, shouldPlay()).
                            edge.setState(1);
                            ComposableContentFunction composableContentFunction = edge.holder;
                            if (composableContentFunction != null) {
                                ExoPlayerImpl exoPlayerImpl = composableContentFunction.player;
                                exoPlayerImpl.updatePlayback(1, 1, exoPlayerImpl.shouldPlay());
                            }
                        }
                    } else {
                        ComposableContentFunction composableContentFunction = edge.holder;
                        if (composableContentFunction != null) {
                            ExoPlayerImpl exoPlayerImpl = composableContentFunction.player;
                            boolean bl = exoPlayerImpl.shouldPlay();
                            // For example, if shouldPlay() is true the call is updatePlayback(-1,
                            // 2, true), and if it is false it is updatePlayback(-1, 1, false). The
                            // edge is reset even when it has no holder.
                            exoPlayerImpl.updatePlayback(-1, bl ? n2 : 1, bl);
                        }
                        edge.reset();
                    }
                } else if (n != -2) {
                    // Code -3 only sets state 3 and leaves the player alone.
                    edge.setState(3);
                } else {
                    ComposableContentFunction composableContentFunction = edge.holder;
                    if (composableContentFunction != null) {
                        ExoPlayerImpl exoPlayerImpl = composableContentFunction.player;
                        boolean bl = exoPlayerImpl.shouldPlay();
                        // Code -2 works like -1 but passes 0 as the first argument, and it sets
                        // state 2 instead of resetting.
                        exoPlayerImpl.updatePlayback(0, bl ? 2 : n3, bl);
                    }
                    edge.setState(2);
                }
                return;
            }
            case 4: {
                ((StateListener)this.target).onState(this.value);
                return;
            }
            case 5: {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior)this.target;
                // The stored view can be gone by the time this runs, so a null result skips the
                // move.
                View view = (View)sideSheetBehavior.o.get();
                if (view != null) {
                    sideSheetBehavior.t(view, this.value, false);
                }
                return;
            }
        }
        // Reached by every mode outside 0 to 5, including negative modes.
        com.inmobi.ads.controllers.c_2.C((com.inmobi.ads.controllers.c_2)this.target, this.value);
    }
}
