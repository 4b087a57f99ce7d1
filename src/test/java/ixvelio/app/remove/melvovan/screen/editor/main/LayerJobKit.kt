package ixvelio.app.remove.melvovan.screen.editor.main

import editor.insertlayer.sheet.InsertLayerSheet
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Background
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.data.template.Image
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.InsertLayerTab
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric

/** The layer jobs' own steps: the layer editor opened on a template, and its insert-layer sheet. */
object LayerJobKit {

    /** The layer editor opened on a plain-colour template holding one picture layer (a local file), its layers shown. */
    fun openEditor(): LayerEditorActivity {
        val path = JobTests.photo("concept.png").path!!
        val template = Template(
            id = "test_template",
            aspectRatio = AspectRatio(1080, 1080),
            background = Background(color = "#FFFFFF"),
            concepts = listOf(Concept(id = "c1", image = Image(path = path, originPath = path, width = 400f, height = 300f))),
        )
        val intent = LayerEditorActivity.newIntent(JobTests.app, template, false, false)
        val activity = Robolectric.buildActivity(LayerEditorActivity::class.java, intent).setup().get()
        JobTests.idleUntil(5_000) { activity.layerItems.isNotEmpty() }
        return activity
    }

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
