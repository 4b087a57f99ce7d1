package ixvelio.app.remove

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.provider.MediaStore
import android.provider.Settings
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkManagerImpl
import app.dialog.SaveFinishDialogFragment
import app.enhance.ImageProcessor
import app.tasks.BooleanUtils
import com.facebook.internal.FacebookInitProvider
import com.google.firebase.FirebaseApp
import ixvelio.app.remove.screen.home.HomeComposeActivity
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.BackendServer
import java.io.File
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

/**
 * The job tests' shared set-up: the device as a phone has it with the backend, looper idling,
 * taps on views and Compose nodes, a picked photo and the image a save put in the gallery.
 */
object JobTests {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** The device's media store, set up by [startBackend]. */
    lateinit var mediaStore: MediaStandIn

    /**
     * Prepares the device as a phone has it (an ANDROID_ID, which the app signs in to the backend
     * with, an online network, a media store, the manifest's providers, an H.264 decoder) and starts the backend on 8765,
     * waiting while another test run on this machine holds the port, and the Play Store's billing
     * service with the remote config (PlayStoreHost).
     */
    fun startBackend() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        mediaStore = Robolectric.setupContentProvider(MediaStandIn::class.java, MediaStore.AUTHORITY)
        // Android creates the manifest's providers as the app starts, Robolectric only those set up: the Facebook SDK's initialiser.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "ixvelio.app.remove.FacebookInitProvider")
        val avc = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
            .setProfileLevels(arrayOf()).setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)).build()
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.android.avc.decoder").setCapabilities(avc).build())
        // Robolectric drops the main looper's messages and frame callbacks after each test while the process
        // keeps Compose's UI dispatcher: its dispatch, dropped so, is posted again, or it waits for it ever after.
        val ui = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        val dispatch = AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(ui)
        Handler(Looper.getMainLooper()).post(dispatch as Runnable)
        ui.choreographer.postFrameCallback(dispatch as Choreographer.FrameCallback)
        val deadline = System.currentTimeMillis() + 600_000
        while (true) {
            try { BackendServer.start(8765); PlayStoreHost.register(); return } catch (e: java.net.BindException) {
                if (System.currentTimeMillis() > deadline) throw e
                Thread.sleep(500)
            }
        }
    }

    /** Ends a test: the backend, Koin, the Firebase apps the Application made and WorkManager (they are static). */
    fun stopAll() {
        PlayStoreHost.finish()
        BackendServer.stop()
        stopKoin()
        FirebaseApp.getApps(app).forEach { it.delete() }
        WorkManagerImpl.setDelegate(null)
    }

    /** Runs the main looper, its clock keeping pace, until [done] holds or [millis] pass; returns whether it held. */
    fun idleUntil(millis: Long = 30_000, done: () -> Boolean = { false }): Boolean {
        val deadline = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(50)
        }
        return done()
    }

    /** Idles until an activity of [className] (with none, any) is started; those started before it are passed over. */
    fun awaitStarted(className: String? = null): Intent {
        val started = mutableListOf<Intent>()
        val wanted = { it: Intent -> className == null || it.component?.className == className }
        idleUntil(60_000) { generateSequence { shadowOf(app).nextStartedActivity }.onEach { started += it }.any(wanted) }
        return started.lastOrNull()?.takeIf(wanted) ?: throw AssertionError("$className not started; started: $started")
    }

    /** The semantics nodes of [activity]'s Compose content and of its latest shown dialog, the dialog's first. */
    fun composeNodes(activity: Activity): List<SemanticsNode> {
        fun root(view: View): RootForTest? = view as? RootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        return listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView, activity.window.decorView)
            .mapNotNull(::root).flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    private fun textOf(node: SemanticsNode) = (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).joinToString(" ")

    /** Taps the clickable Compose element showing [text] (alone, else among more), through its click action. */
    fun clickText(activity: Activity, text: String) {
        val nodes = composeNodes(activity).filter { SemanticsActions.OnClick in it.config }
        val node = nodes.firstOrNull { textOf(it) == text } ?: nodes.firstOrNull { text in textOf(it) }
            ?: throw AssertionError("no clickable '$text' among ${nodes.map(::textOf)}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Scrolls the first scrollable Compose list of [activity] (its dialog's first) to item [index]. */
    fun scrollTo(activity: Activity, index: Int) {
        composeNodes(activity).first { SemanticsActions.ScrollToIndex in it.config }.config[SemanticsActions.ScrollToIndex].action!!.invoke(index)
    }

    /** Types [text] into the first text field of [activity]'s Compose content. */
    fun typeText(activity: Activity, text: String) {
        composeNodes(activity).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }

    /** Media access as a person grants it when the app asks. */
    fun grantMedia() = shadowOf(app).grantPermissions(
        "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
        "android.permission.READ_MEDIA_VISUAL_USER_SELECTED", "android.permission.POST_NOTIFICATIONS",
        "android.permission.CAMERA"
    )

    /** Home as a returning user opens it (the onboarding seen, media granted), its services loaded. */
    fun openHome(): ActivityController<HomeComposeActivity> {
        BooleanUtils.putBoolean(app, "IS_ONBOARDING_SHOWN", true)
        grantMedia()
        val home = Robolectric.buildActivity(HomeComposeActivity::class.java, Intent(app, HomeComposeActivity::class.java)).setup()
        idleUntil(1_500)
        return home
    }

    /** Clicks the row of [list] at [position], scrolling it into view first. */
    fun clickRow(list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        idleUntil(300)
        val holder = list.findViewHolderForAdapterPosition(position)
            ?: throw AssertionError("row $position not shown; ${list.adapter?.itemCount} rows")
        // A tap lands on the row's clickable view, the row itself or a view inside it.
        fun clickable(v: View): View? = v.takeIf { it.hasOnClickListeners() }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }
        (clickable(holder.itemView) ?: throw AssertionError("row $position has nothing to tap")).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The shown done button under [root], found by its content description. */
    fun doneButton(root: View): View {
        val found = ArrayList<View>()
        root.findViewsWithText(found, root.context.getString(R.string.common_done), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        return found.first { it.isShown }
    }

    /** A finger drawn across the middle of [view]. */
    fun stroke(view: View) {
        val t = SystemClock.uptimeMillis()
        val points = (0..10).map { view.width * (0.3f + 0.04f * it) }
        val y = view.height / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, points[0], y, 0))
        points.drop(1).forEachIndexed { i, x -> view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * (i + 1), MotionEvent.ACTION_MOVE, x, y, 0)) }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, points.last(), y, 0))
    }

    /** A photo as a person picks it: a 400 x 300 PNG with a blue sky above a dark ground and a light face. */
    fun photo(name: String = "photo.png"): Uri {
        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.rgb(120, 170, 230))
            drawRect(0f, 180f, 400f, 300f, Paint().apply { color = Color.rgb(60, 80, 40) })
            drawCircle(200f, 140f, 50f, Paint().apply { color = Color.rgb(230, 190, 160) })
        }
        val file = File(app.filesDir, name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** What the picker (PickupImageHandler) does before it opens a service: the photo becomes the image processor's input file. */
    fun picked(ai: Boolean = false): Uri {
        if (ai) ImageProcessor.processAiImage(photo(), 1280, ImageProcessor.getCacheDirectory())
        else ImageProcessor.processImage(ImageProcessor(), photo(), 1280, ImageProcessor.getCacheDirectory())
        return Uri.fromFile(File(ImageProcessor.getOutputPath()))
    }

    /** The intent PickupImageRouter opens [activity]'s service with, carrying the [picked] photo. */
    fun pickedIntent(activity: Class<*>, ai: Boolean = false): Intent =
        Intent(app, activity).putExtra("ARG_IS_SAMPLE_IMAGE", false).putExtra("uri", picked(ai))

    /** Clicks done under [root] once it is enabled, then returns the image [activity] saved to the gallery. */
    fun saveToGallery(activity: FragmentActivity, root: View): Bitmap {
        check(idleUntil { doneButton(root).isEnabled }) { "done never enabled" }
        doneButton(root).performClick()
        return savedImage(activity)
    }

    /** The gallery image that the saved-image dialog of [activity] shows, once it is shown. */
    fun savedImage(activity: FragmentActivity): Bitmap {
        val dialog = { activity.supportFragmentManager.fragments.filterIsInstance<SaveFinishDialogFragment>().firstOrNull() }
        check(idleUntil { dialog() != null }) { "not saved" }
        return decode(dialog()!!.savedUri!!)
    }

    /** The image at [uri] (a file or content URI). */
    fun decode(uri: Uri): Bitmap = app.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
}

/**
 * The system's media store, which Robolectric does not have: each item is a file, written and read
 * through its content URI, under one id count as in the Files table; a query answers a gallery row for
 * each item under the URI asked, the Files table holding every item with its media_type.
 */
class MediaStandIn : ContentProvider() {
    private val files = linkedMapOf<Uri, File>()
    private val filesTable = MediaStore.Files.getContentUri("external")
    private var lastId = 0L

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?) = put(uri, File.createTempFile("media", null, context!!.cacheDir))

    /** Puts [file] in the gallery: a video when its name ends in .mp4, a photo in .png, else a document; returns its content URI. */
    fun add(file: Uri) = put(when (file.path!!.substringAfterLast('.')) {
        "mp4" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        "png" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        else -> filesTable
    }, File(file.path!!))

    private fun put(collection: Uri, file: File): Uri =
        ContentUris.withAppendedId(collection, ++lastId).also { files[it] = file }

    /** MediaStore's media_type: 1 an image, 3 a video, 0 any other file. */
    private fun mediaType(item: Uri) = when (getType(item)) { "video/mp4" -> 3; "image/png" -> 1; else -> 0 }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?) =
        MatrixCursor(projection ?: arrayOf("_id")).apply {
            val rows = files.filterKeys { uri == filesTable || "$it".startsWith("$uri") }
                .filterKeys { selection?.contains("media_type IN") != true || "${mediaType(it)}" in selectionArgs.orEmpty() }
            for ((item, file) in rows) addRow(columnNames.map { column ->
                when (column) {
                    "_id" -> ContentUris.parseId(item)
                    "media_type" -> mediaType(item)
                    "bucket_id" -> "camera"
                    "bucket_display_name" -> "Camera"
                    "date_added", "date_modified" -> 1_700_000_000L
                    "_data" -> file.path
                    "_display_name" -> file.name
                    "_size" -> file.length()
                    "mime_type" -> getType(item)
                    "duration" -> 3_000L
                    "width" -> 400
                    "height" -> 300
                    else -> null
                }
            })
        }

    override fun getType(uri: Uri) = when {
        "/video/" in uri.path!! -> "video/mp4"
        "/images/" in uri.path!! -> "image/png"
        else -> "application/pdf"
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(files[uri]!!, ParcelFileDescriptor.parseMode(mode))

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 1

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = if (files.remove(uri)?.delete() == true) 1 else 0
}
