package norvitra.flow

import yq.c0_2

/**
 * Hands the file reference to pickerHost.upload and returns its result unchanged.
 */
internal suspend fun NorviTraViewModel.uploadInputImage(
    inputImage: c0_2,
) = pickerHost.upload(inputImage)
