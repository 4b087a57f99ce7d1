package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view

/**
 * The pages of the insert-layer and replace-background sheets: device gallery, the app's
 * collection, graphics and stock photos.
 */
enum class InsertLayerTab {
    GALLERY,
    COLLECTION,
    GRAPHIC,
    STOCK
}
