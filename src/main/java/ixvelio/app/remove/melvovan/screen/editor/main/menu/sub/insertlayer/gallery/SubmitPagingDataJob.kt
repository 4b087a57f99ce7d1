/*
 * Clears the image grid by submitting empty paging data, which leaves only the full-row empty
 * tile.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import androidx.paging.PagingData

suspend fun SubmitPagingDataJob (fragment : GalleryFragment ) {
    fragment.imageController
        .submitData(PagingData.empty())
}
