/*
 * Opens the AI art screen with a picked image and the ai flag, then selects the second category
 * tab and taps that category's first non-premium style. It waits until the ui state holds a result
 * for that style. Done must then start MainEditorActivity with service anime and a result_uri. The
 * decoded result must keep the source width but differ from the source at pixel (200, 40).
 */
package ixvelio.app.remove.screen.aiart

import android.net.Uri
import ixvelio.app.remove.JobTests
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
import org.robolectric.annotation.GraphicsMode

/** Job 24: the backend's styles show by category; a tapped style transforms the photo, which done hands on. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AiArtActivityTest {

    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    @Test
    fun styleOfTheSecondCategoryTransformsThePhoto() {
        val intent = JobTests.pickedIntent(AiArtActivity::class.java, ai = true)
        val activity = Robolectric.buildActivity(AiArtActivity::class.java, intent).setup().get()
        // Kept as a reference and its value read again in each check, so later reads see the
        // updated state.
        val state = activity.viewModel.uiState
        val tabs = activity.binding.categoryTab
        val list = activity.binding.rvStyles
        // At least two tabs are needed, since index 1 is selected next.
        assertTrue("tabs and styles shown", JobTests.idleUntil { tabs.tabCount > 1 && list.childCount > 0 })

        tabs.getTabAt(1)!!.select()
        val category = state.value.categories[1]
        // Waits until the list holds as many rows as the category has effects, so the rows of the
        // earlier tab are gone before one is picked by index.
        assertTrue("the tab's styles shown", JobTests.idleUntil { list.childCount == category.effects.size })
        val style = category.effects.first { !it.isPremium }
        // Child index is taken to match the effect's index in the category; the wait above ensures
        // there are as many children as effects.
        list.getChildAt(category.effects.indexOf(style)).performClick()
        assertTrue("transformed", JobTests.idleUntil { state.value.selectedResultPath != null })
        assertEquals(style, state.value.selectedResultPath!!.animeEffect)
        JobTests.doneButton(activity.getBottomBar()).performClick()

        val next = JobTests.awaitStarted()
        assertEquals(MainEditorActivity::class.java.name, next.component?.className)
        assertEquals("anime", next.getStringExtra("service"))
        val source = JobTests.decode(intent.getParcelableExtra<Uri>("uri")!!)
        val styled = JobTests.decode(next.getParcelableExtra<Uri>("result_uri")!!)
        assertEquals(source.width, styled.width)
        // Equal widths show the result was not resized; a different pixel shows the image was
        // changed.
        assertNotEquals(source.getPixel(200, 40), styled.getPixel(200, 40))
    }
}
