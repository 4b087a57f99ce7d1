/*
 * Called with no arguments, it stores true under the IS_PHOTO_COLLAGE_EDIT_FRAME_GUIDE key through
 * BooleanUtils and the app context.
 */
package minebex

import v8.AppContextHolder
import app.tasks.BooleanUtils

object EditFrameGuideSetter : () -> Unit {
    override fun invoke() {
        BooleanUtils.putBoolean(
            AppContextHolder.appContext(),
            "IS_PHOTO_COLLAGE_EDIT_FRAME_GUIDE",
            true,
        )
    }
}
