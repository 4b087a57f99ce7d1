/*
 * Checks the passport home screen, opened with a photo in EXTRA_STREAM. Choosing a country and
 * then a template must start NorviTraRemoveBackgroundActivity. That activity's intent must carry
 * the same photo as data and the chosen template as the template extra. The country row is
 * scrolled into view by index before its name is clicked.
 */
package ixvelio.app.remove.norvitra.screen.home

import android.content.Intent
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemoveBackgroundActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NorviTraHomeComposeActivityTest {

    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    @Test
    fun chosenTemplateSendsTheSharedPhotoToBeCutOut() {
        JobTests.grantMedia()
        // A photo shared to the passport maker, then a template tapped on its home.
        val photo = JobTests.photo()
        val intent = Intent(JobTests.app, NorviTraHomeComposeActivity::class.java).putExtra(Intent.EXTRA_STREAM, photo)
        val home = Robolectric.buildActivity(NorviTraHomeComposeActivity::class.java, intent).setup().get()
        JobTests.idleUntil(5_000)

        // The country picked in the country list, then a template of that country.
        JobTests.clickText(home, "  ")
        JobTests.idleUntil(1_000)
        // The list order is rebuilt here as every ISO country's English display name, sorted; the
        // index fits the screen's row only if the screen lists and sorts the same names the same
        // way.
        val countries = Locale.getISOCountries().map { Locale("", it).getDisplayCountry(Locale.US) }.sorted()
        // Scrolled first so the row is on screen before its text is clicked.
        JobTests.scrollTo(home, countries.indexOf("United Kingdom"))
        JobTests.idleUntil(1_000)
        JobTests.clickText(home, "United Kingdom")
        JobTests.idleUntil(1_000)
        JobTests.clickText(home, "35 x 45 mm")
        val next = JobTests.awaitStarted()
        assertEquals(NorviTraRemoveBackgroundActivity::class.java.name, next.component?.className)
        // The photo must pass through unchanged as the next intent's data, and a width of 35 shows
        // that the tapped template was the 35 x 45 mm one.
        assertEquals(photo, next.data)
        assertEquals(35f, next.getParcelableExtra<PassportTemplate>("template")!!.width)
    }
}
