package ixvelio.app.remove.screen.aiart

import android.content.Intent
import android.net.Uri
import app.enhance.ImageProcessor
import ixvelio.app.remove.AiJobs
import ixvelio.app.remove.screen.editor.MainEditorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Job 24: the backend's styles show by category; a tapped style transforms the photo, which done hands on. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AiArtActivityTest {

    @Before
    fun startBackend() = AiJobs.startBackend()

    @After
    fun stopAll() = AiJobs.stopAll()

    @Test
    fun styleOfTheSecondCategoryTransformsThePhoto() {
        val intent = AiJobs.pickedIntent(AiArtActivity::class.java, ai = true)
        val activity = Robolectric.buildActivity(AiArtActivity::class.java, intent).setup().get()
        val state = activity.viewModel.uiState
        val tabs = activity.binding.categoryTab
        val list = activity.binding.rvStyles
        assertTrue("tabs and styles shown", AiJobs.idleUntil { tabs.tabCount > 1 && list.childCount > 0 })

        tabs.getTabAt(1)!!.select()
        val category = state.value.categories[1]
        assertTrue("the tab's styles shown", AiJobs.idleUntil { list.childCount == category.effects.size })
        val style = category.effects.first { !it.isPremium }
        list.getChildAt(category.effects.indexOf(style)).performClick()
        assertTrue("transformed", AiJobs.idleUntil { state.value.selectedResultPath != null })
        assertEquals(style, state.value.selectedResultPath!!.animeEffect)
        AiJobs.clickDone(activity.getBottomBar())

        var next: Intent? = null
        assertTrue("handed on", AiJobs.idleUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null })
        assertEquals(MainEditorActivity::class.java.name, next!!.component?.className)
        assertEquals("anime", next!!.getStringExtra("service"))
        val source = AiJobs.decode(ImageProcessor.getOutputPath())
        val styled = AiJobs.decode(next!!.getParcelableExtra<Uri>("result_uri")!!.path)
        assertEquals(source.width, styled.width)
        assertNotEquals(source.getPixel(200, 40), styled.getPixel(200, 40))
    }
}
