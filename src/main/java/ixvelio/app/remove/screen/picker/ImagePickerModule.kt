package ixvelio.app.remove.screen.picker

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * Koin module registering the single MediaStoreRepository and the AssetPickerViewModel.
 */
object ImagePickerModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        // One MediaStoreRepository is shared, while each ViewModelStoreOwner gets its own view
        // model.
        module.single(definition = ImagePickerKoinDefinition.singleDefinition)
        module.viewModel(definition = ImagePickerKoinDefinition.viewModelDefinition)
    }

}
