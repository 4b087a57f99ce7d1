package ixvelio.app.remove.norvitra.screen.home

import android.content.Intent
import ixvelio.app.remove.AiJobs
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemoveBackgroundActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NorviTraHomeComposeActivityTest {

    @Before
    fun startBackend() = AiJobs.startBackend()

    @After
    fun stopAll() = AiJobs.stopAll()

    @Test
    fun chosenTemplateSendsTheSharedPhotoToBeCutOut() {
        shadowOf(AiJobs.app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")
        // A photo shared to the passport maker, then a template tapped on its home.
        val photo = AiJobs.photoUri()
        val intent = Intent(AiJobs.app, NorviTraHomeComposeActivity::class.java).putExtra(Intent.EXTRA_STREAM, photo)
        val home = Robolectric.buildActivity(NorviTraHomeComposeActivity::class.java, intent).setup().get()
        AiJobs.idleUntil(5_000)

        // The country picked in the country list, then a template of that country.
        AiJobs.clickText(home, "  ")
        AiJobs.idleUntil(1_000)
        val countries = Locale.getISOCountries().map { Locale("", it).getDisplayCountry(Locale.US) }.sorted()
        AiJobs.scrollTo(home, countries.indexOf("United Kingdom"))
        AiJobs.idleUntil(1_000)
        AiJobs.clickText(home, "United Kingdom")
        AiJobs.idleUntil(1_000)
        AiJobs.clickText(home, "35 x 45 mm")
        var next: Intent? = null
        assertTrue("started", AiJobs.idleUntil { shadowOf(home).nextStartedActivity?.also { next = it } != null })
        assertEquals(NorviTraRemoveBackgroundActivity::class.java.name, next!!.component?.className)
        assertEquals(photo, next!!.data)
        assertEquals(35f, next!!.getParcelableExtra<PassportTemplate>("template")!!.width)
    }
}
