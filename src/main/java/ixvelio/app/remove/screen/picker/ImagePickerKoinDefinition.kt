package ixvelio.app.remove.screen.picker

import androidx.lifecycle.SavedStateHandle
import network.auth.ConfigRepository
import mediapicker.library.MediaStoreRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import app.picker.ui.AssetPickerViewModel

/**
 * Koin definitions for the image picker.
 */
object ImagePickerKoinDefinition {

    /**
     * Singleton definition for MediaStoreRepository, built from the Android context.
     */
    val singleDefinition: Definition<MediaStoreRepository> = {
        MediaStoreRepository(androidContext())
    }

    /**
     * ViewModel definition that injects all dependencies needed for the
     * image picker flow.
     */
    val viewModelDefinition: Definition<AssetPickerViewModel> = {
        AssetPickerViewModel(
            get<SavedStateHandle>(),
            get<MediaStoreRepository>(),
            get<ImagePickerHandler>(),
            get<ImageProcessor>(),
            get<EditorScope>(),
            androidContext(),
            get<ConfigRepository>(),
        )
    }
}
