/*
 * Opens the background-generation screen on a cut-out handed over as the remove-background step
 * would, waits until items appear whose background is not one of the style thumbnails, and checks
 * that such a generated background is a non-empty file placed behind the cut-out.
 * JobTests.startBackend runs before the test and JobTests.stopAll after it.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import android.content.Intent
import android.graphics.Rect
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BackgroundGenerationActivityTest {

    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    @Test
    fun cutOutGetsGeneratedBackgroundsBehindIt() {
        val app = JobTests.app
        val origin = JobTests.photo("origin.png")
        val cutOut = JobTests.photo("object.png")
        val mask = JobTests.photo("mask.png")
        // The cut-out as the remove-background step hands it on under "data".
        val data = RemovedImageData(origin, mask, cutOut, mask, cutOut, "person", Rect(0, 0, 200, 200), Rect(50, 40, 150, 160))
        val intent = Intent(app, BackgroundGenerationActivity::class.java).putExtra("data", data)
        val activity = Robolectric.buildActivity(BackgroundGenerationActivity::class.java, intent).setup().get()
        // Generated backgrounds are told apart from styles by path: an item path found among the
        // styles' thumbnailUrl values counts as a style, not a result.
        val styles = { (activity.viewModel.styles.value as List<*>).map { (it as ixvelio.app.remove.melvovan.data.backgroundgeneration.BackgroundGenerationStyle).thumbnailUrl } }
        // Built as a function so each poll reads the view model's current items again, as they
        // change while generation runs.
        val generated = {
            activity.viewModel.getCurrentItems().orEmpty().mapNotNull { it.background?.image?.path }.filter { it !in styles() }
        }
        JobTests.idleUntil(30_000) { generated().isNotEmpty() }

        val background = generated().first()
        // The path may be a URI string or a plain path: Uri.parse yields its path part, and when
        // that is null the string itself names the file.
        assertTrue(File(android.net.Uri.parse(background).path ?: background).length() > 0)
        val template = activity.viewModel.getCurrentItems()!!.first { it.background?.image?.path == background }
        // single() also requires the template to hold exactly one concept, and that concept must
        // show the object photo.
        assertTrue(template.concepts.single().image?.path == cutOut.path)
    }
}
