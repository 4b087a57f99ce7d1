/*
 * Sends a resize request through the config repository. The style id and the position, size and
 * output size values each become a text form part. These parts go in a fixed order between the
 * base settings part and the image part.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import multipart.FormParts
import okhttp3.MultipartBody

class ResizeImageRequest(
    private val controller: BackgroundGenerator,
    private val baseSettings: MultipartBody.Part,
    private val styleId: String,
    private val posX: Int,
    private val posY: Int,
    private val imgWidth: Int,
    private val imgHeight: Int,
    private val outWidth: Int,
    private val outHeight: Int,
    private val imageWithoutExpand: MultipartBody.Part
) {
    /**
     * Numbers go out as decimal text, so posX 12 becomes field x with value "12".
     */
    suspend operator fun invoke() = controller.configRepository.resizeImage(
        baseSettings,
        FormParts.create("style", styleId),
        FormParts.create("x", posX.toString()),
        FormParts.create("y", posY.toString()),
        FormParts.create("w", imgWidth.toString()),
        FormParts.create("h", imgHeight.toString()),
        FormParts.create("out_w", outWidth.toString()),
        FormParts.create("out_h", outHeight.toString()),
        imageWithoutExpand
    )
}
