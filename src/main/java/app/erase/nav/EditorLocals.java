/*
 * Two composition locals whose defaults are the EDITOR constants of AlbumSelectionListener and
 * ActionListener.
 */
package app.erase.nav;

import app.compose.ComposeLocal;

public abstract class EditorLocals {
    public static final ComposeLocal stateLocal = new ComposeLocal(-1370810487, AlbumSelectionListener.EDITOR, false);
    public static final ComposeLocal imageLocal = new ComposeLocal(-1251678070, ActionListener.EDITOR, false);
}
