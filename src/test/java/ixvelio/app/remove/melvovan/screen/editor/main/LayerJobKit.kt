package ixvelio.app.remove.melvovan.screen.editor.main

import editor.insertlayer.sheet.InsertLayerSheet
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Background
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.data.template.Image
import ixvelio.app.remove.melvovan.data.template.Position
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.InsertLayerTab
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric

/** The layer jobs' own steps: the layer editor opened on a template, and its insert-layer sheet. */
object LayerJobKit {

    /**
     * The layer editor opened on a white template of [ratio] holding [concepts] (by default one picture
     * layer, a local file), its layers shown.
     */
    fun openEditor(
        ratio: AspectRatio = AspectRatio(1080, 1080),
        concepts: List<Concept> = listOf(picture(JobTests.photo("concept.png").path!!, 400f)),
    ): LayerEditorActivity {
        val template = Template(id = "test_template", aspectRatio = ratio, background = Background(color = "#FFFFFF"), concepts = concepts)
        val intent = LayerEditorActivity.newIntent(JobTests.app, template, false, false)
        val activity = Robolectric.buildActivity(LayerEditorActivity::class.java, intent).setup().get()
        JobTests.idleUntil(10_000) { activity.layerItems.size == concepts.size }
        return activity
    }

    /** A template's picture layer showing [source] (a path, content URI or web address), [width] wide, centred at [x], [y]. */
    fun picture(source: String, width: Float, x: Float = 0.5f, y: Float = 0.5f) =
        Concept(id = "c${source.hashCode().toUInt()}", image = Image(path = source, originPath = source, width = width), position = Position(Position.Center(x, y)))

    /** Opens the editor's insert-layer sheet from its main menu, as a person taps it, and picks [tab]. */
    fun openInsertTab(activity: LayerEditorActivity, tab: InsertLayerTab): InsertLayerSheet {
        activity.findViewById<android.view.View>(R.id.main_menu_insert)!!.performClick()
        val sheet = { activity.supportFragmentManager.fragments.filterIsInstance<InsertLayerSheet>().firstOrNull() }
        JobTests.idleUntil(3_000) { sheet()?.view != null && sheet()!!.binding.tabList.childCount == 3 }
        val index = sheet()!!.getTabs().indexOf(tab)
        sheet()!!.binding.tabList.getChildAt(index).performClick()
        JobTests.idleUntil(500)
        assertEquals(index, sheet()!!.binding.viewPager.currentItem)
        return sheet()!!
    }
}
