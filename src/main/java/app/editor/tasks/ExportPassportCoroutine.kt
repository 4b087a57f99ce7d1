/*
 * Exports a passport photo for the given template, choosing the path by premium status. Premium
 * users get the full exportImages result. Others get the free export, capped to the template's
 * free width and height. The tertiary remote config is read only on the free path, so its cast
 * runs only for non-premium exports.
 */
package app.editor.tasks

import android.net.Uri
import app.enhance.RemoteConfigManager
import app.tasks.BooleanUtils
import ixvelio.app.remove.norvitra.data.NorviTraEditorConfig
import ixvelio.app.remove.norvitra.data.PassportTemplate

suspend fun NorviTraEditorViewModel.exportPassportCoroutine(
    template: PassportTemplate,
    photoUri: Uri,
    customization: EditorState
): List<*> {
    return if (BooleanUtils.isPremium()) {
        exportImages(
            template,
            photoUri,
            customization,
            false
        )
    } else {
        val previewWidthMax = template.freeExportWidth
        val previewHeightMax = template.freeExportHeight

        // This cast throws if the tertiary config is not a NorviTraEditorConfig.
        val config = RemoteConfigManager.tertiaryConfigLazy
            .value as NorviTraEditorConfig

        // The watermark flag is read but not passed on
        config.isEnableWatermark()
        // Wrapping the single free export in a list gives both branches the same List<*> return
        // type.
        listOf(
            exportFreeImage(
                template,
                photoUri,
                customization,
                previewWidthMax,
                previewHeightMax,
                false
            )
        )
    }
}
