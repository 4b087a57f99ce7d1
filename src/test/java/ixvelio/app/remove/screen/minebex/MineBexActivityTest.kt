/*
 * Tests the collage screen end to end. Three photos arrive in the uris extra and the view model
 * picks a template. The test picks the 4:5 ratio, checks the canvas shape, presses save, chooses
 * the free tier in the tier dialog, then checks the saved image's ratio and size. Where it can,
 * each step waits on view model or fragment state instead of a fixed delay.
 */
package ixvelio.app.remove.screen.minebex

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.SaveButton
import ixvelio.app.remove.screen.minebex.bottommenu.layout.MineBexRatioItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MineBexActivityTest {

    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    @Test
    fun pickedPhotosAreLaidOutAndTheCollageIsSavedAtThePickedRatio() {
        val app = JobTests.app
        val uris = arrayListOf(JobTests.photo("a.png"), JobTests.photo("b.png"), JobTests.photo("c.png"))
        // As the asset picker opens the "photo_collage" service.
        val intent = Intent(app, MineBexActivity::class.java).putParcelableArrayListExtra("uris", uris)
        val activity = Robolectric.buildActivity(MineBexActivity::class.java, intent).setup().get()
        // The result of idleUntil is ignored here; the assertNotNull that follows fails if no
        // template was chosen within 10 seconds.
        JobTests.idleUntil(10_000) { activity.viewModel.stateFlow.value.selectedTemplate != null }
        assertNotNull(activity.viewModel.stateFlow.value.selectedTemplate)
        // The person picks 4:5 in the layout menu's ratio list.
        JobTests.clickRow(activity.findViewById<RecyclerView>(R.id.rv_ratio)!!, MineBexRatioItem.RATIO_4_5.ordinal)
        JobTests.idleUntil(300)
        val canvas = activity.binding.collageView
        // 4:5 means width / height = 0.8; the 0.01 tolerance absorbs rounding of the canvas size
        // to whole pixels.
        assertEquals(0.8f, canvas.width / canvas.height.toFloat(), 0.01f)

        val topBar = activity.binding.topAppBar
        (0 until topBar.childCount).map { topBar.getChildAt(it) }.first { it is SaveButton }.performClick()
        // A free user picks the standard quality.
        JobTests.idleUntil(2_000) { activity.supportFragmentManager.fragments.any { it is app.dialog.TierSelectDialog } }
        val tier = activity.supportFragmentManager.fragments.filterIsInstance<app.dialog.TierSelectDialog>().single()
        (tier.binding.value as app.holder.EnhanceSelectionBinding).vFree.performClick()
        // Saved at the canvas's 4:5, to a pixel, at the "3 photos" layout's size in pixels: 2000 on the long side.
        val saved = JobTests.savedImage(activity)
        // The width must be 0.8 of the height within one pixel; with a height of 2000 that is 1600
        // ± 1.
        assertEquals(saved.height * 0.8f, saved.width.toFloat(), 1f)
        assertEquals(2000, saved.height)
    }
}
