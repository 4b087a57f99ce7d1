package ixvelio.app.remove.screen.removebg.editbackground

/**
 * What BackgroundSelectionController calls back into when an item is tapped. The edit-background
 * screen's implementation is EditBackgroundUploadHandler, which the controller reaches through a
 * cast.
 */
interface Callbacks
