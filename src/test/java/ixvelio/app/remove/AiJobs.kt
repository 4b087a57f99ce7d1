package ixvelio.app.remove

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.fragment.app.FragmentActivity
import app.dialog.SaveFinishDialogFragment
import app.enhance.ImageProcessor
import com.google.firebase.FirebaseApp
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.BackendServer
import java.io.File

/**
 * Shared setup for the AI and passport jobs' tests: the device as a phone has it, the backend, a
 * picked photo, looper idling, done and Compose taps, and the image a save put in the gallery.
 */
object AiJobs {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Prepares the device as a phone has it (an ANDROID_ID, a media store) and starts the backend
     * on 8765, waiting while another test run on this machine holds the port.
     */
    fun startBackend() {
        // A device has an ANDROID_ID, which the app signs in to the backend with; Robolectric's has none.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "ai-test-device")
        Robolectric.buildContentProvider(MediaStandIn::class.java).create(MediaStore.AUTHORITY)
        val deadline = System.currentTimeMillis() + 600_000
        while (true) {
            try { BackendServer.start(8765); return } catch (e: java.net.BindException) {
                if (System.currentTimeMillis() > deadline) throw e
                Thread.sleep(500)
            }
        }
    }

    /** Ends a test: the backend, Koin, and the Firebase apps the Application made (they are static). */
    fun stopAll() {
        BackendServer.stop()
        stopKoin()
        FirebaseApp.clearInstancesForTest()
    }

    /** A photo as a person picks it: a PNG with a blue sky above a dark ground and a light face. */
    fun photoUri(name: String = "photo.png"): Uri {
        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.rgb(120, 170, 230))
            drawRect(0f, 180f, 400f, 300f, Paint().apply { color = Color.rgb(60, 80, 40) })
            drawCircle(200f, 140f, 50f, Paint().apply { color = Color.rgb(230, 190, 160) })
        }
        val file = File(RuntimeEnvironment.getApplication().filesDir, name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /**
     * What the picker (PickupImageHandler, then PickupImageRouter) does for [activity]'s service:
     * the photo becomes the image processor's input file, and the screen's intent carries it.
     */
    fun pickedIntent(activity: Class<*>, ai: Boolean = false): Intent {
        val source = photoUri()
        if (ai) ImageProcessor.processAiImage(source, 1280, ImageProcessor.getCacheDirectory())
        else ImageProcessor.processImage(ImageProcessor(), source, 1280, ImageProcessor.getCacheDirectory())
        return Intent(RuntimeEnvironment.getApplication(), activity)
            .putExtra("ARG_IS_SAMPLE_IMAGE", false)
            .putExtra("uri", Uri.fromFile(File(ImageProcessor.getOutputPath())))
    }

    /** The shown done button under [root] (found by its content description). */
    fun doneButton(root: View): View {
        val found = ArrayList<View>()
        root.findViewsWithText(found, root.context.getString(R.string.common_done), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        return found.first { it.isShown }
    }

    /** Clicks the shown done button under [root]. */
    fun clickDone(root: View) {
        doneButton(root).performClick()
    }

    /**
     * Clicks done under [root] once it is enabled, then returns the gallery image that the
     * saved-image dialog of [activity] shows.
     */
    fun saveToGallery(activity: FragmentActivity, root: View): Bitmap {
        check(idleUntil { doneButton(root).isEnabled }) { "done never enabled" }
        clickDone(root)
        return savedImage(activity)
    }

    /** The gallery image that the saved-image dialog of [activity] shows, once it is shown. */
    fun savedImage(activity: FragmentActivity): Bitmap {
        var dialog: SaveFinishDialogFragment? = null
        check(idleUntil { activity.supportFragmentManager.fragments.firstNotNullOfOrNull { it as? SaveFinishDialogFragment }?.also { dialog = it } != null }) { "not saved" }
        return activity.contentResolver.openInputStream(dialog!!.savedUri!!)!!.use { BitmapFactory.decodeStream(it) }
    }

    /** The image file at [path], read through a stream. */
    fun decode(path: String?): Bitmap = File(path!!).inputStream().use { BitmapFactory.decodeStream(it) }

    /** The semantics nodes of the Compose content of [activity] and of its latest dialog, the dialog's first. */
    private fun composeNodes(activity: Activity): List<SemanticsNode> {
        fun find(v: View): RootForTest? = v as? RootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val nodes = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { nodes += n; n.children.forEach(::walk) }
        listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView, activity.window.decorView)
            .mapNotNull(::find).forEach { walk(it.semanticsOwner.rootSemanticsNode) }
        return nodes
    }

    private fun textOf(n: SemanticsNode) = n.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().joinToString(" ") { it.text }

    /** Taps the clickable Compose element of [activity] that shows [text], through its click action. */
    fun clickText(activity: Activity, text: String) {
        val nodes = composeNodes(activity)
        val node = nodes.firstOrNull { textOf(it).contains(text) && it.config.contains(SemanticsActions.OnClick) }
            ?: throw AssertionError("no clickable '$text' among ${nodes.map(::textOf).filter { it.isNotBlank() }}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Scrolls the first scrollable Compose list of [activity] (its dialog's first) to item [index]. */
    fun scrollTo(activity: Activity, index: Int) {
        composeNodes(activity).first { it.config.contains(SemanticsActions.ScrollToIndex) }
            .config[SemanticsActions.ScrollToIndex].action!!.invoke(index)
    }

    /** Runs the main looper until [done] holds or [millis] pass. */
    fun idleUntil(millis: Long = 30_000, done: () -> Boolean = { false }): Boolean {
        val deadline = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(50)
        }
        return done()
    }
}
