package ixvelio.app.remove.screen.removebg.crop

import app.editor.BaseActivity
import ixvelio.app.remove.screen.base.ErrorState

/** Hands a crop error to the host activity's error dialogs. */
fun CropImageFragment.handleError(error: ErrorState) {
    (activity as? BaseActivity)?.handleError(error)
}
