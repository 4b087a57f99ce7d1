/*
 * Immutable holder of a list of view ids whose toString prints State(viewIds=…).
 */
package ixvelio.app.remove.screen.editor.customview

data class ViewIdsState(
    val viewIds: List<*>,
) {
    override fun toString(): String = "State(viewIds=$viewIds)"
}
