/*
 * Reports whether the bitmap contains text, answering true when remote config does not enable
 * detection, when there is no detector, or when detection throws.
 */
package app.editor3

import android.graphics.Bitmap
import app.enhance.RemoteConfigManager
import app.tasks.BooleanUtils
import logging.LogRegistry

class TextDetectionCheck(
    private val bitmap: Bitmap,
    private val viewModel: EditorViewModel
) {

    suspend fun check(): Boolean {
        val enable = RemoteConfigManager.oneDeviceConfig.textDetection?.enable
        if (!BooleanUtils.isTrue(enable)) return true
        // The threshold is 0.5 when config gives none.
        val accuracy = RemoteConfigManager.oneDeviceConfig.textDetection?.accuracy ?: 0.5f
        // Waits for any textDetectionJob before reading launcherResult.
        viewModel.textDetectionJob?.join()
        return try {
            viewModel.launcherResult?.containsText(bitmap, accuracy) ?: true
        } catch (e: Exception) {
            LogRegistry.log(e)
            true
        }
    }
}
