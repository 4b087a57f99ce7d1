/*
 * Two composition locals whose defaults are the ERASE constants of AlbumSelectionListener and
 * ActionListener.
 */
package app.erase.nav;

import app.compose.ComposeLocal;

public abstract class EraseLocals {
    public static final ComposeLocal stateLocal = new ComposeLocal(2096723197, AlbumSelectionListener.ERASE, false);
    public static final ComposeLocal imageLocal = new ComposeLocal(1259472190, ActionListener.ERASE, false);
}
