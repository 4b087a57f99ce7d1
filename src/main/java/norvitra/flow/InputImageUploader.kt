/*
 * Forwards an upload part to the view model's picker host and returns its result.
 */
package norvitra.flow

import app.norvitra.tasks.NorviTraViewModel
import okhttp3.MultipartBody

internal suspend fun NorviTraViewModel.uploadInputImage(
    inputImage: MultipartBody.Part,
) = pickerHost.upload(inputImage)
