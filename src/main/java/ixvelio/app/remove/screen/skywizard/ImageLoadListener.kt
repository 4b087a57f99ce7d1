/*
 * Implements a Coil target that places the loaded sky drawable into the editor's mask image view
 * and passes it to onResult. It switches the loading flag on when the request starts and off on
 * success or error.
 */
package ixvelio.app.remove.screen.skywizard

import android.graphics.drawable.Drawable
import coil.target.Target

// Shows the loaded sky image and reports the request's loading state
class ImageLoadListener(
    val editorView: SkyWizardEditorView,
    val onLoadingChanged: SkyWizardValueSetter,
    val onResult: SkyWizardValueSetter,
) : Target {
    override fun onSuccess(result: Drawable) {
        (editorView.binding.imgMask as SkyWizardImageView).setImageDrawable(result)
        onResult.invoke(result)
        onLoadingChanged.invoke(false)
    }

    override fun onStart(placeholder: Drawable?) {
        onLoadingChanged.invoke(true)
    }

    override fun onError(error: Drawable?) {
        onLoadingChanged.invoke(false)
    }

    /**
     * Reads back whatever the mask view currently holds, which may have been set outside this
     * listener.
     */
    val drawable: Drawable? get() = (editorView.binding.imgMask as SkyWizardImageView).drawable
}
