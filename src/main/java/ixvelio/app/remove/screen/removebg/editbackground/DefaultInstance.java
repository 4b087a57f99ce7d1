/*
 * Holds one shared ContentHost with no state, reached through the static field instance.
 */
package ixvelio.app.remove.screen.removebg.editbackground;

import ixvelio.app.remove.screen.base.ContentHost;

public final class DefaultInstance implements ContentHost {
    public static final DefaultInstance instance = new DefaultInstance();
}
