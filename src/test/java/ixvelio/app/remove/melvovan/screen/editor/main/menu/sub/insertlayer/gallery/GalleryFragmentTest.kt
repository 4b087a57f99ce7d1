package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import android.net.Uri
import android.view.View
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.melvovan.screen.editor.main.LayerJobKit
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.InsertLayerTab
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A phone-sized screen: the sheet's pages keep the peek height clear, which leaves a 470dp screen no
// room for the grid under the album list.
@Config(qualifiers = "w360dp-h800dp")
class GalleryFragmentTest {

    @Before
    fun start() = JobTests.startBackend()

    @After
    fun stop() = JobTests.stopAll()

    /** Job 19: a photo of the device's album, picked in the insert sheet's gallery tab, becomes a layer. */
    @Test
    fun galleryPhotoPickedInTheInsertSheetIsAddedAsALayer() {
        JobTests.grantMedia()
        JobTests.mediaStore.add(JobTests.photo())
        val activity = LayerJobKit.openEditor()
        val before = activity.layerItems.size

        LayerJobKit.openInsertTab(activity, InsertLayerTab.GALLERY)
        val gallery = { activity.supportFragmentManager.fragments.filterIsInstance<GalleryFragment>().first() }
        // The album list shows the device's album, and its images follow the camera tile.
        JobTests.idleUntil(10_000) { gallery().binding.rcvAlbum.childCount > 0 && (gallery().binding.rcvImage.adapter?.itemCount ?: 0) > 1 }
        JobTests.idleUntil(1_000)

        JobTests.clickRow(gallery().binding.rcvImage, 1)
        JobTests.idleUntil(10_000) { activity.layerItems.size > before }

        // The picked photo is the new layer, shown in the preview.
        val layer = activity.layerItems.filterIsInstance<EditorMenuImageItem>()
            .single { it.uri == Uri.parse("content://media/external/images/media/1") }
        assertNotNull(activity.previewView.layerContainerView.findViewById<View>(layer.layerId))
    }
}
