/*
 * Passes a count, null included, to the bottom bar, which must be an EditorBottomBar with binding
 * set.
 */
package app.removebg.editor

import ixvelio.app.remove.customview.EditorBottomBar
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

internal class UpdateCountBadge(private val fragment: RemoveBackgroundMainEditorFragment) { suspend fun invoke(value: Int?) { (fragment.binding!!.bottomBar as EditorBottomBar).setCount(value) } }
