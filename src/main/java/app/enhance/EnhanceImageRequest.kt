package app.enhance

import app.files.FileUtils
import app.network.MultipartUtils
import java.io.File

class EnhanceImageRequest(private val enhancer: ImageSizeConfig, private val originalPath: String) {
    suspend operator fun invoke() = enhancer.repository.enhanceImage(
        FileUtils.toMultipartPart(
            File(originalPath), "input_image"
        ),
        MultipartUtils.formData("zoom_factor", "2"),
        null,
        MultipartUtils.formData(
            "face_model_ids", "0"
        )
    )
}
