package ixvelio.app.remove.screen.picker

/**
 * The picked-image handler under the name the Koin module registers it by: the same type as
 * [ImagePickerHandler], so the picker view models' `get<ImagePickerHandler>()` finds
 * [PickupImageHandler].
 */
typealias PickerViewModel = ImagePickerHandler
