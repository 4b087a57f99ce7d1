/*
 * Holds one generated hair result: the chosen style, the local image file path, an optional
 * gallery URI and an output id.
 */
package ixvelio.app.remove.screen.aihair

import android.net.Uri
import ixvelio.app.remove.data.AIHairStyle

data class AiHairResult(
    val effect: AIHairStyle,
    val animeImagePath: String,
    val animeImageGalleryUri: Uri? = null,
    val outputImageId: String
) {
    override fun toString(): String {
        return "AiHairResult(effect=$effect, animeImagePath=$animeImagePath, animeImageGalleryUri=$animeImageGalleryUri, outputImageId=$outputImageId)"
    }
}
