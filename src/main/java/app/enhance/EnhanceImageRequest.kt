/*
 * Uploads the image file at originalPath as the input_image part through the enhancer's
 * repository, with zoom_factor "2", face_model_ids "0" and null as the third argument.
 */
package app.enhance

import upload.createFileReference
import multipart.FormParts as MultipartUtils
import java.io.File

class EnhanceImageRequest(private val enhancer: ImageSizeConfig, private val originalPath: String) {
    suspend operator fun invoke() = enhancer.repository.enhanceImage(
        createFileReference(
            File(originalPath), "input_image"
        ),
        MultipartUtils.formData("zoom_factor", "2"),
        null,
        MultipartUtils.formData(
            "face_model_ids", "0"
        )
    )
}
