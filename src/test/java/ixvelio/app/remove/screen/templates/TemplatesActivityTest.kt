/*
 * Starts from the Home screen at 1200dp height. The video banner must start the video picker, and
 * the Templates tile's intent is used to build the templates screen. After a 2 s idle, categories
 * and templates must both be listed. Clicking the first template must start the asset picker with
 * that template and a config whose service is "templates".
 */
package ixvelio.app.remove.screen.templates

import androidx.recyclerview.widget.RecyclerView
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.screen.picker.ui.AssetPickerActivity
import ixvelio.app.remove.screen.video.picker.VideoPickerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class TemplatesActivityTest {
    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    /**
     * Job 22 from Home (tall enough to show every row): its video banner opens the video picker and its Templates
     * tile the templates screen, which lists categories and templates; a pick opens the photo picker with it.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    fun templatesListedAndAPickStartsTheTemplateFlow() {
        val home = JobTests.openHome().get()
        JobTests.clickText(home, JobTests.app.getString(R.string.video_enhancer_home_title))
        // Only waits for the video picker's intent. Home stays the current activity, so the next
        // click is made on the same screen.
        JobTests.awaitStarted(VideoPickerActivity::class.java.name)
        JobTests.clickText(home, JobTests.app.getString(R.string.editor_tab_templates))
        // The intent the tile started is handed to buildActivity, which creates the templates
        // screen from it.
        val screen = Robolectric.buildActivity(TemplatesActivity::class.java, JobTests.awaitStarted(TemplatesActivity::class.java.name)).setup()
        JobTests.idleUntil(2_000)
        val categories = screen.get().findViewById<RecyclerView>(R.id.rcv_category)!!
        val list = screen.get().findViewById<RecyclerView>(R.id.rcvList)!!
        val fragment = screen.get().supportFragmentManager.fragments.filterIsInstance<TemplatesFragment>().single()
        // Categories are checked through the adapter's item count, while templates are checked
        // through attached children. On failure, the message prints the view model's category
        // count.
        assertTrue("no categories: " + fragment.getViewModel().categories.value.size, (categories.adapter?.itemCount ?: 0) > 0)
        assertTrue("no templates", list.childCount > 0)

        list.getChildAt(0).performClick()
        val picker = JobTests.awaitStarted(AssetPickerActivity::class.java.name)
        // The class-typed getParcelableExtra overload is used to read both the template and the
        // picker config.
        assertNotNull(picker.getParcelableExtra("template", Template::class.java))
        assertEquals("templates", picker.getParcelableExtra("config",
            ixvelio.app.remove.screen.picker.data.AssetPickerConfig::class.java)!!.service)
    }
}
