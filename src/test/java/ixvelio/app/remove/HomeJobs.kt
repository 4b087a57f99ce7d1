package ixvelio.app.remove

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Shared setup for the home, template and picker tests: looper idling, started intents, images. */
object HomeJobs {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Starts the backend on 8765, waiting while another test run on this machine holds the port,
     * and the Play Store's billing service with the remote config (PlayStoreHost).
     */
    fun startBackend() {
        // A device has an ANDROID_ID, which the app sends when it asks for its access token.
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val deadline = System.currentTimeMillis() + 600_000
        while (true) {
            try { server.BackendServer.start(8765); PlayStoreHost.register(); return } catch (e: java.net.BindException) {
                if (System.currentTimeMillis() > deadline) throw e
                Thread.sleep(500)
            }
        }
    }

    /** Ends a test: the Play Store host, the backend, Koin, and the Firebase apps the Application made (they are static). */
    fun stopAll() {
        PlayStoreHost.finish()
        server.BackendServer.stop()
        org.koin.core.context.stopKoin()
        com.google.firebase.FirebaseApp.clearInstancesForTest()
    }

    fun grantMedia() = shadowOf(app).grantPermissions(
        "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
        "android.permission.READ_MEDIA_VISUAL_USER_SELECTED", "android.permission.POST_NOTIFICATIONS",
        "android.permission.CAMERA"
    )

    fun idle(millis: Long) {
        val deadline = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    /** Idles until an activity of [className] (null: an intent with no class, like a system screen) is started; others are skipped. */
    fun awaitStarted(className: String?, millis: Long = 30_000): Intent {
        val deadline = System.currentTimeMillis() + millis
        val seen = mutableListOf<String?>()
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            while (true) {
                val next = shadowOf(app).nextStartedActivity ?: break
                if (next.component?.className == className && (className != null || next.action != null)) return next
                seen += next.component?.className ?: next.action
            }
            Thread.sleep(50)
        }
        throw AssertionError("$className not started; started: $seen")
    }

    /** The merged semantics nodes of the activity's Compose content, as a person sees them. */
    fun composeNodes(activity: android.app.Activity): List<androidx.compose.ui.semantics.SemanticsNode> {
        fun find(v: android.view.View): androidx.compose.ui.node.RootForTest? = v as? androidx.compose.ui.node.RootForTest
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val root = find(activity.window.decorView) ?: error("no Compose content")
        val out = mutableListOf<androidx.compose.ui.semantics.SemanticsNode>()
        fun walk(n: androidx.compose.ui.semantics.SemanticsNode) { out += n; n.children.forEach(::walk) }
        walk(root.semanticsOwner.rootSemanticsNode)
        return out
    }

    private fun textOf(n: androidx.compose.ui.semantics.SemanticsNode): String =
        (n.config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsProperties.Text) { null }.orEmpty().map { it.text } +
            n.config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsProperties.ContentDescription) { null }.orEmpty()).joinToString(" ")

    /** Taps the clickable Compose element showing [text], through its click action as a tap runs it. */
    fun clickText(activity: android.app.Activity, text: String) {
        val nodes = composeNodes(activity)
        val node = nodes.firstOrNull { textOf(it).contains(text) && it.config.contains(androidx.compose.ui.semantics.SemanticsActions.OnClick) }
            ?: throw AssertionError("no clickable '$text' among ${nodes.map(::textOf).filter { it.isNotBlank() }}")
        node.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Puts one photo (and with [video], one video) into the device's gallery, as MediaStore shows it. */
    fun galleryWith(photo: Uri, video: Uri? = null) {
        FakeMediaStore.photo = photo
        FakeMediaStore.video = video
        org.robolectric.Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        val resolver = shadowOf(app.contentResolver)
        resolver.registerInputStreamSupplier(Uri.parse("content://media/external/images/media/1")) { File(photo.path!!).inputStream() }
        video?.let { resolver.registerInputStreamSupplier(Uri.parse("content://media/external/video/media/1")) { File(it.path!!).inputStream() } }
    }

    /** Clicks the grid row at [position], scrolling it into view first. */
    fun clickRow(list: androidx.recyclerview.widget.RecyclerView, position: Int) {
        list.scrollToPosition(position)
        idle(300)
        val holder = list.findViewHolderForAdapterPosition(position)
            ?: throw AssertionError("row $position not shown; ${list.adapter?.itemCount} rows")
        // A tap lands on the row's clickable view, the row itself or a view inside it.
        fun clickable(v: android.view.View): android.view.View? = v.takeIf { it.hasOnClickListeners() }
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }
        (clickable(holder.itemView) ?: throw AssertionError("row $position has nothing to tap")).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A real PNG file, as a person's photo. */
    fun photo(name: String = "photo.png", w: Int = 320, h: Int = 240): Uri {
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(0xFF3366AA.toInt())
        val file = File(app.cacheDir, name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }
}

/** The device gallery: MediaStore's images and videos, one of each at most, with their files. */
class FakeMediaStore : android.content.ContentProvider() {
    companion object {
        var photo: Uri? = null
        var video: Uri? = null
    }

    private fun fileOf(uri: Uri): Uri? = if (uri.path.orEmpty().contains("/video/")) video else photo

    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): android.database.Cursor {
        val cursor = android.database.MatrixCursor(projection ?: arrayOf("_id"))
        val file = fileOf(uri)
        if (file != null && !uri.lastPathSegment.orEmpty().all { it.isDigit() }) {
            cursor.addRow(cursor.columnNames.map { column ->
                when (column) {
                    "_id" -> 1L
                    "bucket_id" -> "camera"
                    "bucket_display_name" -> "Camera"
                    "date_added", "date_modified" -> 1_700_000_000L
                    "_data" -> file.path
                    "_display_name" -> File(file.path!!).name
                    "_size" -> File(file.path!!).length()
                    "mime_type" -> if (file == video) "video/mp4" else "image/png"
                    "duration" -> 3_000L
                    "width" -> 320
                    "height" -> 240
                    else -> null
                }
            }.toTypedArray())
        }
        return cursor
    }
    override fun getType(uri: Uri) = if (fileOf(uri) == video) "video/mp4" else "image/png"
    override fun openFile(uri: Uri, mode: String): android.os.ParcelFileDescriptor =
        android.os.ParcelFileDescriptor.open(File(fileOf(uri)!!.path!!), android.os.ParcelFileDescriptor.MODE_READ_ONLY)
    override fun insert(uri: Uri, values: android.content.ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: android.content.ContentValues?, selection: String?, args: Array<out String>?) = 0
}
