package ixvelio.app.remove.screen.minebex

import android.content.Intent
import app.dialog.SaveFinishDialogFragment
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.customview.SaveButton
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
    fun pickedPhotosAreLaidOutAndTheCollageIsSaved() {
        val app = JobTests.app
        val uris = arrayListOf(JobTests.photo("a.png"), JobTests.photo("b.png"), JobTests.photo("c.png"))
        // As the asset picker opens the "photo_collage" service.
        val intent = Intent(app, MineBexActivity::class.java).putParcelableArrayListExtra("uris", uris)
        val activity = Robolectric.buildActivity(MineBexActivity::class.java, intent).setup().get()
        JobTests.idleUntil(10_000) { activity.viewModel.stateFlow.value.selectedTemplate != null }
        assertNotNull(activity.viewModel.stateFlow.value.selectedTemplate)

        val topBar = activity.binding.topAppBar
        (0 until topBar.childCount).map { topBar.getChildAt(it) }.first { it is SaveButton }.performClick()
        // A free user picks the standard quality.
        JobTests.idleUntil(2_000) { activity.supportFragmentManager.fragments.any { it is app.dialog.TierSelectDialog } }
        val tier = activity.supportFragmentManager.fragments.filterIsInstance<app.dialog.TierSelectDialog>().single()
        (tier.binding.value as app.holder.EnhanceSelectionBinding).vFree.performClick()
        val saved = { activity.supportFragmentManager.fragments.filterIsInstance<SaveFinishDialogFragment>().firstOrNull() }
        JobTests.idleUntil(10_000) { saved() != null }

        // Saved at the "3 photos" layout's size in pixels: the square canvas fits its 2000 x 2000.
        val collage = JobTests.decode(saved()!!.savedUri!!)
        assertEquals(2000, maxOf(collage.width, collage.height))
    }
}
