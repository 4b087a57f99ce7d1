/*
 * Drives the layer editor the way a person would: a template is opened as layers through
 * LayerJobKit, a text is added from the main menu, a drag is undone, and a layer is reordered from
 * the more popup. The first test saves the 1200 x 800 composition and samples its pixels against
 * the placed pictures and text. Each test runs JobTests.startBackend before and JobTests.stopAll
 * after.
 */
package ixvelio.app.remove.melvovan.screen.editor.main

import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.view.children
import app.layer.preview.LayerWrapperView
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.data.template.Text
import ixvelio.app.remove.melvovan.screen.editor.addtext.AddTextDialogFragment
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LayerEditorActivityTest {

    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    @Test
    fun templateOpensAsLayersAndDoneSavesTheComposition() {
        // A 1200 x 800 template: a gallery photo up left and a stock photo (red in its middle) down right.
        val gallery = JobTests.mediaStore.add(JobTests.photo())
        // The one web source in these tests, loaded from the local address.
        val stock = "http://127.0.0.1:8765/unsplash/photos/remove_bg_demo_1.png"
        val activity = LayerJobKit.openEditor(AspectRatio(1200, 800),
            listOf(LayerJobKit.picture("$gallery", 300f, 0.25f, 0.2f), LayerJobKit.picture(stock, 200f, 0.75f, 0.8f)))
        // Both concepts carry an image, so every menu item starts out as an image item.
        assertTrue(activity.layerItems.all { it is EditorMenuImageItem })

        // A text typed in the main menu's add-text dialog becomes a layer in the middle.
        activity.findViewById<View>(R.id.main_menu_add_text)!!.performClick()
        // Looked up anew on each call, because the fragment is only added once the main looper
        // runs after the click.
        val dialog = { activity.supportFragmentManager.fragments.filterIsInstance<AddTextDialogFragment>().single() }
        // Waits for the dialog's view too, since editText and tv_done live inside it.
        JobTests.idleUntil(3_000) { activity.supportFragmentManager.fragments.any { it is AddTextDialogFragment && it.view != null } }
        dialog().editText.setText("Otter")
        dialog().requireView().findViewById<View>(R.id.tv_done)!!.performClick()
        // Two pictures plus the new text. The text is the first item, so layerItems runs from the
        // top layer down.
        JobTests.idleUntil(3_000) { activity.layerItems.size == 3 }
        assertEquals("Otter", activity.layerItems.first().title)
        // children yields a sequence, so the map is lazy and each poll on the next line reads the
        // wrappers' bitmaps afresh.
        val layers = activity.previewView.layerContainerView.children.map { it as LayerWrapperView }
        assertTrue("pictures drawn", JobTests.idleUntil(10_000) { layers.all { it.bitmap != null } })

        // Back from the new text's menu to the main menu, whose done saves.
        activity.onBackPressed()
        activity.findViewById<View>(R.id.main_menu_done)!!.performClick()
        val saved = JobTests.savedImage(activity)
        // The saved image has the template's own size, not the size of the preview.
        assertEquals(1200 to 800, saved.width to saved.height)
        // Compares the red, green and blue channels (shifts 16, 8 and 0) within 29 of the target
        // and ignores alpha; for example 210, 65, 55 counts as near 200, 60, 60.
        fun near(x: Int, y: Int, color: Int) = listOf(16, 8, 0).all { abs((saved.getPixel(x, y) shr it and 255) - (color shr it and 255)) < 30 }
        // The photo's face, the stock photo's red and a letter on the middle row, over the white background.
        assertTrue(near(300, 160, Color.rgb(230, 190, 160)))
        assertTrue(near(900, 640, Color.rgb(200, 60, 60)))
        // Any black pixel on row 400, the template's middle row, is taken as the text.
        assertTrue((0 until 1200).any { near(it, 400, Color.BLACK) })
        // No picture reaches x 40: the gallery picture is 300 wide and centred at x 300, so it
        // starts at x 150.
        assertTrue(near(40, 400, Color.WHITE))
        // Done must have recorded the history's current state among the saved states.
        assertTrue(activity.viewModel2.savedStates.contains(activity.viewModel2.history.currentState()))
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun templateTextWithEmptyColoursOpensBlackOnNoBackground() {
        val text = Text(width = 300f, font = null, content = "Otter", fontSize = null, backgroundColor = "", foregroundColor = "",
            characterSpacing = null, lineSpacing = null, allCaps = null, alignment = null)
        // With the default ratio this is a 1080 x 1080 white template holding only the text
        // concept.
        val activity = LayerJobKit.openEditor(concepts = listOf(Concept(id = "title", text = text)))
        val item = (activity.layerItems.single() as EditorMenuTextItem).textItem
        assertEquals(Color.BLACK, item.textColor)
        assertEquals(Color.TRANSPARENT, item.backgroundColor)
    }

    @Test
    fun aLayerTappedOnceIsDraggedAndUndoPutsItBack() {
        // The default template holds one 400-wide local picture, centred at 0.5, 0.5.
        val activity = LayerJobKit.openEditor()
        val layerId = activity.layerItems.single().layerId
        val start = activity.getLayerTransformInfo(layerId)!!
        val touch = activity.previewView.binding.touchView
        // A tap on the picture in the middle, then a finger drawn across.
        val t = SystemClock.uptimeMillis()
        // The events are timed t for down and t + 50 for up, since 50L * it gives 0 for
        // ACTION_DOWN (0) and 50 for ACTION_UP (1).
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            touch.dispatchTouchEvent(MotionEvent.obtain(t, t + 50L * it, it, touch.width / 2f, touch.height / 2f, 0))
        }
        JobTests.idleUntil(1_000)
        JobTests.stroke(touch)
        JobTests.idleUntil(300)
        // The stroke has to move the layer's centre right by more than 0.3 in centerX's own units.
        assertTrue(activity.getLayerTransformInfo(layerId)!!.centerX > start.centerX + 0.3f)

        activity.binding.undo.performClick()
        JobTests.idleUntil(300)
        // Undo puts the centre back to its start within 1e-4 and leaves redo enabled for the move
        // it took back.
        assertEquals(start.centerX, activity.getLayerTransformInfo(layerId)!!.centerX, 1e-4f)
        assertTrue(activity.binding.redo.isEnabled)
    }

    @Test
    fun morePopupBringsALayerToFrontAndSendsItToBack() {
        val activity = LayerJobKit.openEditor()
        val container = activity.previewView.layerContainerView
        val layerId = activity.layerItems.single().layerId

        // The layer's menu (as a tap on it shows it), its more button, then an item of the popup.
        fun popupClick(item: Int) {
            // The layer's view is found in the container by its layerId, which serves as the view
            // id.
            activity.previewView.showObjectMenu(container.findViewById<View>(layerId)!!)
            activity.previewView.binding.menuMore.performClick()
            // Reads the most recent PopupWindow Robolectric recorded, so each call clicks inside
            // the popup it has just opened.
            shadowOf(activity.application).latestPopupWindow.contentView.findViewById<View>(item)!!.performClick()
            JobTests.idleUntil(300)
        }
        // Its duplicate comes in front of it; bring to front puts it back on top, send to back under the copy.
        popupClick(R.id.tv_duplicate)
        // The copy is put in front, so the original ends up last in the front-to-back list.
        assertEquals(layerId, activity.layerItems.last().layerId)
        popupClick(R.id.tv_bring_front)
        assertEquals(layerId, activity.layerItems.first().layerId)
        // In the container the top layer is the last child.
        assertEquals(layerId, container.getChildAt(container.childCount - 1).id)
        popupClick(R.id.tv_bring_back)
        assertEquals(layerId, activity.layerItems.last().layerId)
        assertEquals(layerId, container.getChildAt(1).id)
    }
}
