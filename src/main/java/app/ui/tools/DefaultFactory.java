/*
 * Supplies one shared ContentHost instance that adds no members of its own.
 */
package app.ui.tools;

import ixvelio.app.remove.screen.base.ContentHost;

public final class DefaultFactory implements ContentHost {
    public static final DefaultFactory instance = new DefaultFactory();
}
