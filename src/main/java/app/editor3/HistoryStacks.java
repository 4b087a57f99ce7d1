/*
 * Pairs two raw stacks, one for undo and one for redo, both created empty.
 */
package app.editor3;

import java.util.Stack;

public final class HistoryStacks {
    public final Stack undoStack = new Stack();
    public final Stack redoStack = new Stack();
}
