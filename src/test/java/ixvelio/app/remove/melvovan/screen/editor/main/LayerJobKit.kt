package ixvelio.app.remove.melvovan.screen.editor.main

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Background
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.data.template.Image
import ixvelio.app.remove.melvovan.data.template.Template
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Shared setup for the layer jobs' tests: a picture file as a person would pick it, a template, and idling. */
object LayerJobKit {

    fun picture(context: Context, name: String = "picked.png", width: Int = 120, height: Int = 80): Uri {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawColor(Color.rgb(200, 60, 40))
        val file = File(context.cacheDir, name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** A plain-colour template holding one picture layer (the picture is a local file). */
    fun template(context: Context): Template {
        val path = picture(context, "concept.png").path!!
        return Template(
            id = "test_template",
            aspectRatio = AspectRatio(1080, 1080),
            background = Background(color = "#FFFFFF"),
            concepts = listOf(Concept(id = "c1", image = Image(path = path, originPath = path, width = 120f, height = 80f))),
        )
    }

    /**
     * Starts the backend on 8765, waiting while another test run on this machine holds the port,
     * and gives the device the Android id every real device has (the app's token request sends it).
     */
    fun startBackend() {
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().contentResolver,
            android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val deadline = System.currentTimeMillis() + 300_000
        while (true) {
            try {
                server.BackendServer.start(8765)
                return
            } catch (busy: java.net.BindException) {
                if (System.currentTimeMillis() > deadline) throw busy
                Thread.sleep(200)
            }
        }
    }

    /** Ends what a test started: the backend, Koin and the Firebase apps the Application made. */
    fun stopAll() {
        server.BackendServer.stop()
        org.koin.core.context.stopKoin()
        com.google.firebase.FirebaseApp.getApps(org.robolectric.RuntimeEnvironment.getApplication()).forEach { it.delete() }
    }

    /** The views under [root] of type [T], depth first. */
    fun <T : android.view.View> find(root: android.view.View, type: Class<T>): List<T> {
        val below = (root as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { find(group.getChildAt(it), type) } }
        return below.orEmpty() + listOfNotNull(root.takeIf { type.isInstance(it) }?.let { type.cast(it) })
    }

    /** Opens the editor's insert-layer sheet from its main menu, as a person taps it, and picks [tab]. */
    fun openInsertTab(activity: LayerEditorActivity, tab: ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.InsertLayerTab): editor.insertlayer.sheet.InsertLayerSheet {
        activity.findViewById<android.view.View>(ixvelio.app.remove.R.id.main_menu_insert)!!.performClick()
        val sheet = { activity.supportFragmentManager.fragments.filterIsInstance<editor.insertlayer.sheet.InsertLayerSheet>().firstOrNull() }
        idle(3_000) { sheet()?.view != null && sheet()!!.binding.tabList.childCount == 3 }
        val index = sheet()!!.getTabs().indexOf(tab)
        sheet()!!.binding.tabList.getChildAt(index).performClick()
        idle(500)
        org.junit.Assert.assertEquals(index, sheet()!!.binding.viewPager.currentItem)
        return sheet()!!
    }

    fun idle(millis: Long = 1_500, until: () -> Boolean = { false }) {
        val deadline = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(50)
        }
    }
}
