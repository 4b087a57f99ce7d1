/*
 * Supplies one of three picker defaults, chosen by kind: the picker configuration, the demo
 * assets, or the matching remote template. The result is typed Any?, so callers must cast it to
 * the type that matches the kind they asked for. Kinds 1 and 2 read viewModel.config, so they
 * depend on the configuration already being resolved.
 */
package app.picker.ui

import android.content.ContentResolver
import android.net.Uri
import app.remove.util.DemoImages
import mediapicker.library.AssetType
import mediapicker.library.MediaFilter
import mediapicker.library.SnapAsset
import app.enhance.RemoteConfigManager
import ixvelio.app.remove.screen.picker.data.AssetPickerConfig
import ixvelio.app.remove.screen.picker.data.SelectionType

internal class PickerDefaultsProvider(private val viewModel: AssetPickerViewModel, private val kind: Int) :
    () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // A configuration saved under "config" wins. Otherwise one is built from the saved
                // service name.
                viewModel.savedStateHandle.get<AssetPickerConfig>("config")
                    ?: run {
                        // Two known names get their own media filter and selection type. Any other
                        // name, including a missing one, gets photos with single selection. For
                        // example, "photo_collage" yields photos with SelectionType.Multiple(2,
                        // 9).
                        val service = viewModel.savedStateHandle.get<String>("service") ?: ""
                        when (service) {
                            "photo_collage" -> AssetPickerConfig(
                                "photo_collage",
                                MediaFilter.PHOTO,
                                SelectionType.Multiple(2, 9),
                                true,
                                false,
                            )

                            "enhance_video" -> AssetPickerConfig(
                                "enhance_video",
                                MediaFilter.VIDEO,
                                SelectionType.Single,
                                true,
                                false,
                            )

                            else -> AssetPickerConfig(
                                service,
                                MediaFilter.PHOTO,
                                SelectionType.Single,
                                true,
                                false,
                            )
                        }
                    }
            }

            1 -> {
                // Each demo id becomes a photo asset whose numeric id is that value. Its URI uses
                // the Android resource scheme with the id appended as the encoded path, so the
                // asset points at a bundled resource.
                DemoImages.getDemoImageIds(viewModel.config.service).map {
                    SnapAsset(
                        it.toLong(),
                        Uri.Builder()
                            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                            .authority("ixvelio.app.remove")
                            .appendEncodedPath(it.toString())
                            .build(),
                        null,
                        null,
                        null,
                        AssetType.PHOTO,
                        true
                    )
                }
            }

            else -> {
                // Yields null when no remote template's serviceID equals the configured service.
                // When several templates match, the first one in the list wins.
                RemoteConfigManager.getTemplateList().firstOrNull { viewModel.config.service == it.serviceID }
            }
        }
    }
}
