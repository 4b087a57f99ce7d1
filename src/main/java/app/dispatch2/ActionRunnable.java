/*
 * Wraps a deferred call that takes one boolean so it can be posted as a Runnable. The constructor
 * stores a target, a flag and a mode, and run() casts the target to whatever type that mode
 * expects and passes the flag on. Modes 0 and 1 go to static helpers; every other mode treats the
 * target as editor callbacks and updates a player's play-when-ready state.
 */
package app.dispatch2;

import com.inmobi.media.a4_2;
import com.inmobi.media.l8_2;

import app.editor2.EditorCallbacks;
import player.ComposableContentFunction;
import player.ExoPlayerImpl;
import player.PlayWhenReadyRunnable;
import playerutil.MediaUtil;

/** Runs one of several deferred actions that take a boolean flag; the mode picks which one. */
public final class ActionRunnable implements Runnable {
    public final int mode;
    public final boolean flag;
    public final Object target;

    public ActionRunnable(Object object, boolean bl, int n) {
        this.mode = n;
        this.target = object;
        this.flag = bl;
    }

    @Override
    public final void run() {
        boolean bl = this.flag;
        Object object = this.target;
        switch (this.mode) {
            case 0: {
                a4_2.a((a4_2)object, null, bl);
                return;
            }
            case 1: {
                l8_2.B((l8_2)object, bl);
                return;
            }
        }
        // Every mode other than 0 and 1 reaches this cast, so a target of another type fails here
        // with ClassCastException.
        EditorCallbacks editorCallbacks = (EditorCallbacks)object;
        // Throws NullPointerException right away if the target is null, before any player state is
        // touched.
        editorCallbacks.getClass();
        int n = MediaUtil.sharedValue;
        ExoPlayerImpl exoPlayerImpl = ((ComposableContentFunction)editorCallbacks.secondary).player;
        // Only notify listeners (event 23) when the flag actually changes
        if (exoPlayerImpl.playWhenReady != bl) {
            exoPlayerImpl.playWhenReady = bl;
            PlayWhenReadyRunnable playWhenReadyRunnable = new PlayWhenReadyRunnable(bl, 1);
            // The message carries the new flag, so listeners see the value that was just stored.
            exoPlayerImpl.messageHandler.sendMessage(23, playWhenReadyRunnable);
        }
    }
}
