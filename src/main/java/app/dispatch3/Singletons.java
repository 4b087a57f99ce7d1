/*
 * Holds one shared DefaultResultListener, created when this class is first initialized.
 */
package app.dispatch3;

public final class Singletons {
    public static final DefaultResultListener instance = new DefaultResultListener();
}
