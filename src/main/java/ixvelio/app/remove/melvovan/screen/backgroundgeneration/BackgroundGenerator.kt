/*
 * Base view model that sends images to a remote service and saves the decoded results locally.
 * enhanceImageToUri uploads one file with a zoom factor of 4 and saves the first returned image as
 * PNG. generateBackground derives an output canvas from an aspect ratio, places the subject box in
 * its centre, and scales the image and mask to that box with resizeBitmapToUri. It then sends them
 * with a prompt and returns the saved result with a layout size. On an error result, both request
 * methods call emitErrorResult and return null.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import ixvelio.app.remove.network.safeApiCall
import app.editor.SubscriptionViewModel
import app.enhance.EditorScope as AuthRepository
import app.enhance.ImageProcessor
import util.createFileReference
import codec.decodeBase64
import multipart.FormParts
import utils.BitmapLayoutUtils
import network.auth.ConfigRepository
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Image
import java.io.File

abstract class BackgroundGenerator(
    imageProcessor: ImageProcessor,
    authRepository: AuthRepository,
    context: Context,
    configRepository: ConfigRepository,
) : SubscriptionViewModel(
    imageProcessor, authRepository, context, configRepository,
) {

    suspend fun enhanceImageToUri(
        path: String,
    ): Uri? {
        val file = File(path).createFileReference("input_image")
        val zoomFactor = FormParts.create("zoom_factor", "4")
        val result = safeApiCall { PerformAsyncRequest(this, file, zoomFactor)() }

        return when (result) {
            is CustomResult.Success -> {
                // Only the first returned image is used; a null or empty list returns null without
                // emitting an error.
                result.data.outputImages?.firstOrNull()?.let {
                    val bitmap = it.decodeBase64()
                    imageProcessor.saveBitmap(bitmap, compressFormat = Bitmap.CompressFormat.PNG)
                }
            }

            is CustomResult.Error -> {
                emitErrorResult(result)
                null
            }
        }
    }

    suspend fun generateBackground(
        prompt: String,
        aspectRatio: AspectRatio,
        image: Uri?,
        width: Int,
        height: Int,
        mask: Uri?
    ): ixvelio.app.remove.melvovan.data.template.Image? {
        val maxSize = 1023

        // With no subject image, nothing is resized or sent, and resetState is not called.
        if (image == null) return null

        // Width of the output canvas, keeping width + height within the size limit
        val ratioMultiplier =
            maxSize.toFloat() / aspectRatio.run { (this.height.toFloat() / this.width) + 1 }

        // Example: aspect 16:9 gives 1023 / (9/16 + 1) = 654.72, so the width is 654. The height
        // is 654 / 16 * 9 = 367.875, so 367, and the sum of 1021 stays within 1023. A 1:1 ratio
        // gives 511 by 511.
        val resultWidth = ratioMultiplier.toInt()

        val resultHeight = (resultWidth.toFloat() / aspectRatio.width * aspectRatio.height).toInt()

        // Output pixels per aspect-ratio unit; width and height are given in those same units. For
        // 16:9 this is 654 / 16 = 40.875.
        val ratio = resultWidth.toFloat() / aspectRatio.width

        // Centres the subject box on the canvas. For 16:9 with a subject of 8 by 5, x = 4 * 40.875
        // = 163 and y = 2 * 40.875 = 81, and the box is 327 by 204.
        val positionX = ((aspectRatio.width - width) / 2 * ratio).toInt()

        val positionY = ((aspectRatio.height - height) / 2 * ratio).toInt()

        val replaceWidth = (width * ratio).toInt()

        val replaceHeight = (height * ratio).toInt()

        // Width and height are scaled independently, so the subject is stretched to exactly the
        // placement box. If the image can't be loaded, the method returns null.
        val resizedImageUri = resizeBitmapToUri(
            uri = image,
            targetWidth = replaceWidth,
            targetHeight = replaceHeight,
        ) ?: return null


        val resizeImage = File(resizedImageUri.path!!)
            .createFileReference("input_image")

        // Without a mask, the subject image itself is resized and sent as the mask.
        val maskImage = mask ?: image

        val resizedMaskUri = resizeBitmapToUri(maskImage, replaceWidth, replaceHeight)
            ?: return null

        val inputMask = File(resizedMaskUri.path!!)
            .createFileReference("input_mask")

        val result = safeApiCall {
            ResizeImageRequest(
                this,
                resizeImage,
                prompt,
                positionX,
                positionY,
                replaceWidth,
                replaceHeight,
                resultWidth,
                resultHeight,
                inputMask
            )()
        }

        val output: ixvelio.app.remove.melvovan.data.template.Image? = when (result) {
            is CustomResult.Success -> {
                // A null outputImage gives a null result without emitting an error.
                result.data.outputImage?.let {
                    val bitmap = it.decodeBase64()
                    val uri = imageProcessor.saveBitmap(bitmap)
                    val size = bitmap.width / bitmap.height.toFloat()
                    // The layout size comes from the returned bitmap's own width-to-height ratio,
                    // fitted against the aspect ratio dimensions.
                    val layoutSize =
                        BitmapLayoutUtils.calculateSize(
                            (size),
                            aspectRatio.width, aspectRatio.height
                        )

                    Image(
                        path = uri.toString(),
                        width = layoutSize.width,
                        height = layoutSize.height
                    )
                }

            }

            is CustomResult.Error -> {
                emitErrorResult(result)
                null
            }
        }

        // Reached after both the success and error branches, but not after the early null returns
        // above.
        resetState()

        return output

    }

    /**
     * Loads the image, rescales it to the exact target size without bilinear filtering, and saves
     * it as PNG. It returns null if loading fails.
     */
    suspend fun resizeBitmapToUri(
        uri: Uri,
        targetWidth: Int,
        targetHeight: Int
    ): Uri? {
        val inputBitmap = imageProcessor.load(uri) ?: return null
        val resizedBitmap =
            Bitmap.createScaledBitmap(inputBitmap, targetWidth, targetHeight, false)
        return imageProcessor.saveBitmap(resizedBitmap, compressFormat = Bitmap.CompressFormat.PNG)
    }

}
