package ixvelio.app.remove.screen.minebex

import android.content.Intent
import app.dialog.SaveFinishDialogFragment
import ixvelio.app.remove.customview.SaveButton
import ixvelio.app.remove.melvovan.screen.editor.main.LayerJobKit
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MineBexActivityTest {

    @Before
    fun start() = LayerJobKit.startBackend()

    @After
    fun stop() = LayerJobKit.stopAll()

    @Test
    fun pickedPhotosAreLaidOutAndTheCollageIsSaved() {
        val app = RuntimeEnvironment.getApplication()
        val uris = arrayListOf(LayerJobKit.picture(app, "a.png"), LayerJobKit.picture(app, "b.png", 80, 120))
        // As the asset picker opens the "photo_collage" service.
        val intent = Intent(app, MineBexActivity::class.java).putParcelableArrayListExtra("uris", uris)
        val activity = Robolectric.buildActivity(MineBexActivity::class.java, intent).setup().get()
        LayerJobKit.idle(10_000) { activity.viewModel.stateFlow.value.selectedTemplate != null }
        assertNotNull(activity.viewModel.stateFlow.value.selectedTemplate)

        val topBar = activity.binding.topAppBar
        (0 until topBar.childCount).map { topBar.getChildAt(it) }.first { it is SaveButton }.performClick()
        // A free user picks the standard quality.
        LayerJobKit.idle(2_000) { activity.supportFragmentManager.fragments.any { it is app.dialog.TierSelectDialog } }
        val tier = activity.supportFragmentManager.fragments.filterIsInstance<app.dialog.TierSelectDialog>().single()
        (tier.binding.value as app.holder.EnhanceSelectionBinding).vFree.performClick()
        val saved = { activity.supportFragmentManager.fragments.filterIsInstance<SaveFinishDialogFragment>().firstOrNull() }
        LayerJobKit.idle(10_000) { saved() != null }

        assertNotNull(saved()?.savedUri)
    }
}
