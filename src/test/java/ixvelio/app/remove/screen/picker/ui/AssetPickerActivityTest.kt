package ixvelio.app.remove.screen.picker.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.screen.minebex.MineBexActivity
import ixvelio.app.remove.screen.picker.data.AssetPickerConfig
import ixvelio.app.remove.screen.picker.data.SelectionType
import mediapicker.library.MediaFilter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AssetPickerActivityTest {
    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    /** The picker over photos and videos for the collage, as its callers start it with a config. */
    private fun open(selection: SelectionType, returnResult: Boolean): Activity {
        val config = AssetPickerConfig("photo_collage", MediaFilter.PHOTO_AND_VIDEO, selection, false, returnResult)
        val intent = Intent(JobTests.app, AssetPickerActivity::class.java).putExtra("config", config)
        return Robolectric.buildActivity(AssetPickerActivity::class.java, intent).setup().get().also { JobTests.idleUntil(1_500) }
    }

    /**
     * The tappable nodes showing exactly [text]; without text, the gallery cells (a third of the
     * screen wide). The window is drawn first, as a device draws each frame: Compose measures the
     * changed grid, a fixed-size layout, as it draws, which Robolectric does not do by itself.
     */
    private fun nodes(activity: Activity, text: String? = null): List<SemanticsNode> {
        val window = activity.window.decorView
        window.draw(Canvas(Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)))
        return JobTests.composeNodes(activity).filter { node ->
            val shown = node.config.getOrElseNullable(SemanticsProperties.Text) { null }?.joinToString()
            node.config.contains(SemanticsActions.OnClick) &&
                if (text == null) shown == null && node.size.width > window.width / 4 else shown == text
        }
    }

    private fun tap(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        JobTests.idleUntil(500)
    }

    /** Job 6: over a gallery of a photo, a video and a document, one pick comes back, and several go on to the collage. */
    @Test
    fun pickedAssetsAreHandedBack() {
        JobTests.grantMedia()
        listOf("photo.png", "clip.mp4", "notes.pdf").forEach { JobTests.mediaStore.add(JobTests.photo(it)) }
        val photo = Uri.parse("content://media/external/images/media/1")
        val video = Uri.parse("content://media/external/video/media/2")

        val single = open(SelectionType.Single, returnResult = true)
        tap(nodes(single)[1])
        assertEquals(video, shadowOf(single).resultIntent.data)

        val several = open(SelectionType.Multiple(2, 9), returnResult = false)
        val cells = nodes(several)
        assertEquals("gallery cells", 2, cells.size)
        cells.forEach(::tap)
        tap(nodes(several, "2").single())
        val collage = JobTests.awaitStarted(MineBexActivity::class.java.name)
        assertEquals(listOf(photo, video), collage.getParcelableArrayListExtra("uris", Uri::class.java))
    }
}
