/*
 * Hands a path string straight to the fragment's startRemoveBackground, adding no checks or other
 * work.
 */
package app.removebg.editor

import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

internal class OpenEditBackgroundLambda(private val fragment: RemoveBackgroundMainEditorFragment) {
    suspend fun invoke(p: String) {
        fragment.startRemoveBackground(p)
    }
}
