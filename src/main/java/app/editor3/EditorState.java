/*
 * Abstract type with no members; it declares neither state nor behaviour.
 */
package app.editor3;

public abstract class EditorState {
}
