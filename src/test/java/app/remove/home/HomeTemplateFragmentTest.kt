/*
 * Checks the cut-out home reached from the templates picker, under Robolectric with native
 * graphics. openCutoutHome plays the picker-to-remover round trip by hand. It launches the remover
 * intent from the picker, builds the remover, waits for it to finish, feeds its result back to the
 * picker and builds the container activity the picker starts. Both tests read the removed image
 * from the fragment's view model. Each asserts that what it reaches, a layer-editor template or a
 * generated background item, carries an image path equal to the cut-out's object URI path.
 */
package app.remove.home

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.Carousel
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.R
import ixvelio.app.remove.base.ContainerFragmentActivity
import ixvelio.app.remove.melvovan.data.backgroundgeneration.BackgroundGenerationStyle
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.backgroundgeneration.BackgroundGenerationActivity
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.home.view.HomeGenerateBackgroundView
import ixvelio.app.remove.melvovan.screen.home.view.SeeAllView
import ixvelio.app.remove.melvovan.screen.removebg.DetectAndRemoveBackgroundActivity
import ixvelio.app.remove.screen.picker.data.AssetPickerConfig
import ixvelio.app.remove.screen.picker.data.SelectionType
import ixvelio.app.remove.screen.picker.ui.AssetPickerActivity
import mediapicker.library.MediaFilter
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTemplateFragmentTest {

    @Before
    fun start() = JobTests.startBackend()

    @After
    fun stop() = JobTests.stopAll()

    /** The views under [root] of type [T], depth first. */
    private fun <T : android.view.View> find(root: android.view.View, type: Class<T>): List<T> =
        ((root as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { find(group.getChildAt(it), type) } }).orEmpty() +
            listOfNotNull(root.takeIf { type.isInstance(it) }?.let { type.cast(it) })

    /**
     * The templates picker, opened without a template, sends the picked photo to the background
     * remover; its cut-out comes back and the cut-out home opens with it and the categories.
     */
    private fun openCutoutHome(): HomeTemplateFragment {
        val app = JobTests.app
        // The config travels in the picker's config extra: photos only, single selection.
        val config = AssetPickerConfig("templates", MediaFilter.PHOTO_ONLY, SelectionType.Single, true, false)
        val picker = Robolectric.buildActivity(AssetPickerActivity::class.java, Intent(app, AssetPickerActivity::class.java).putExtra("config", config)).setup().get()
        // As the picker's "templates" route starts the remover for the picked photo.
        val remover = Intent(app, DetectAndRemoveBackgroundActivity::class.java).putExtra("FROM_EDITOR", false)
            .setData(JobTests.picked())
        // The same remover intent is launched through the picker's own launcher first, so the
        // result handed back later matches a started request.
        picker.cameraLauncher.launch(remover)
        val cutOut = Robolectric.buildActivity(DetectAndRemoveBackgroundActivity::class.java, remover).setup().get()
        // The remover finishes once its cut-out is done; idleUntil's default 30-second limit
        // bounds the wait, and the message names the step that failed.
        assertTrue("cut out", JobTests.idleUntil { cutOut.isFinishing })
        // Hands the remover's result code and data to the picker as the system would; the picker
        // then starts the container activity awaited next.
        shadowOf(picker).receiveResult(remover, shadowOf(cutOut).resultCode, shadowOf(cutOut).resultIntent)
        val home = Robolectric.buildActivity(ContainerFragmentActivity::class.java, JobTests.awaitStarted(ContainerFragmentActivity::class.java.name)).setup().get()
        val fragment = home.supportFragmentManager.fragments.filterIsInstance<HomeTemplateFragment>().single()
        // The category carousels load asynchronously; this idles up to 20 seconds until at least
        // one Carousel is under the service list, without asserting it.
        JobTests.idleUntil(20_000) { find(fragment.binding.rcvHomeService, Carousel::class.java).isNotEmpty() }
        return fragment
    }

    /** The cut-out home: a category's see-all lists it in full, and a pick opens in the layer editor with the user's cut-out. */
    @Test
    fun seeAllTemplatePickOpensInTheLayerEditorWithTheCutOut() {
        val fragment = openCutoutHome()
        // !! fails the test if no cut-out reached the view model.
        val cutOut = fragment.viewModel().removedImage.value!!
        // find lists children before their parent, so last() is the last carousel in child order.
        val carousel = find(fragment.binding.rcvHomeService, Carousel::class.java).last()
        // Scrolling to itemCount - 1 binds the carousel's final item, where the next step expects
        // the single see-all view.
        carousel.scrollToPosition(carousel.adapter!!.itemCount - 1)
        JobTests.idleUntil(500)
        find(carousel, SeeAllView::class.java).single().performClick()

        // The see-all tap starts another container activity; building it from the awaited intent
        // makes its list readable.
        val page = Robolectric.buildActivity(ContainerFragmentActivity::class.java, JobTests.awaitStarted(ContainerFragmentActivity::class.java.name)).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rcvList)!!
        JobTests.idleUntil(10_000) { list.childCount > 0 }
        // clickRow scrolls row 0 into view and taps its first view with a click listener, which is
        // expected to start the layer editor.
        JobTests.clickRow(list, 0)
        val template = JobTests.awaitStarted(LayerEditorActivity::class.java.name).getParcelableExtra("ARG_TEMPLATE", Template::class.java)!!
        // One concept whose image path equals the cut-out's path is enough; the template's other
        // concepts are not checked.
        assertTrue(template.concepts.any { it.image?.path == cutOut.objecturi.path })
    }

    /** Job 21 from the cut-out home: its generate card opens background generation, which draws backgrounds behind the cut-out. */
    @Test
    fun generateCardGivesBackgroundsBehindTheCutOut() {
        val fragment = openCutoutHome()
        val cutOut = fragment.viewModel().removedImage.value!!
        // single() requires exactly one generate card in the service list.
        find(fragment.binding.rcvHomeService, HomeGenerateBackgroundView::class.java).single().performClick()

        val intent = JobTests.awaitStarted(BackgroundGenerationActivity::class.java.name)
        val generation = Robolectric.buildActivity(BackgroundGenerationActivity::class.java, intent).setup().get()
        // Style thumbnails are collected so that items still showing a style as their background
        // are not counted as generated.
        val styles = (generation.viewModel.styles.value as List<*>).map { (it as BackgroundGenerationStyle).thumbnailUrl }
        // Re-evaluated on each call. A current item counts as generated when its background image
        // path is not a style thumbnail, and a null path counts too, since null is not in the
        // list.
        val generated = { generation.viewModel.getCurrentItems().orEmpty().filter { it.background?.image?.path !in styles } }
        JobTests.idleUntil(30_000) { generated().isNotEmpty() }
        // single() fails unless the first generated item has exactly one concept, and that
        // concept's image must be the cut-out.
        assertTrue(generated().first().concepts.single().image?.path == cutOut.objecturi.path)
    }
}
