package ixvelio.app.remove.screen.skywizard

import android.graphics.drawable.Drawable
import p9.g_2

// Shows the loaded sky image and reports the request's loading state
class ImageLoadListener(
    val editorView: SkyWizardEditorView,
    val onLoadingChanged: SkyWizardValueSetter,
    val onResult: SkyWizardValueSetter,
) : g_2 {
    override fun f(result: Drawable) {
        (editorView.binding.imgMask as SkyWizardImageView).setImageDrawable(result)
        // The loaded drawable is reported before the loading flag is cleared.
        onResult.invoke(result)
        onLoadingChanged.invoke(false)
    }

    override fun h(drawable: Drawable?) {
        onLoadingChanged.invoke(true)
    }

    override fun r(drawable: Drawable?) {
        onLoadingChanged.invoke(false)
    }

    /**
     * Returns whatever the sky view is showing right now, which may be null.
     */
    override fun x(): Drawable? = (editorView.binding.imgMask as SkyWizardImageView).drawable
}
