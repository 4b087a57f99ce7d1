package ixvelio.app.remove

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.enhance.ImageProcessor
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import server.BackendServer

/** Shared setup for the editing jobs' tests: a picked photo, looper idling and finger strokes. */
object EditJobs {

    /**
     * Starts the backend stand-in on 8765, waiting while another test run on this machine holds the
     * port; then the device is online and has its ANDROID_ID, which the token request sends.
     */
    fun startBackend() {
        val deadline = System.currentTimeMillis() + 600_000
        while (true) {
            try {
                BackendServer.start(8765)
                break
            } catch (e: java.net.BindException) {
                if (System.currentTimeMillis() > deadline) throw e
                Thread.sleep(500)
            }
        }
        online()
        val app = RuntimeEnvironment.getApplication()
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "edit-test-device")
    }

    /**
     * Ends a test: the backend stops, Koin stops and the Firebase apps the Application made are
     * deleted, so the next test's Application can make them again in this JVM.
     */
    fun stopAll() {
        BackendServer.stop()
        org.koin.core.context.stopKoin()
        com.google.firebase.FirebaseApp.getApps(RuntimeEnvironment.getApplication()).forEach { it.delete() }
    }

    /** The device is online: Robolectric's default network gets the internet capability. */
    fun online() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** A photo as a person picks it: a PNG file with a dark square on a light background. */
    fun photoUri(name: String = "photo.png"): Uri {
        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.rgb(200, 220, 240))
            drawRect(150f, 100f, 250f, 200f, Paint().apply { color = Color.rgb(40, 30, 20) })
        }
        val file = File(RuntimeEnvironment.getApplication().filesDir, name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** What the picker does before it opens a service: the photo becomes the tools' input file. */
    fun pickedForService(source: Uri, compressedCopy: Boolean = false): Uri {
        ImageProcessor.processImage(ImageProcessor(), source, 2048, ImageProcessor.getCacheDirectory())
        if (compressedCopy) {
            ImageProcessor.compressImage(source, Int.MAX_VALUE, File(ImageProcessor.getCompressedPath()), Bitmap.CompressFormat.JPEG, false)
        }
        return Uri.fromFile(File(ImageProcessor.getOutputPath()))
    }

    /** Runs the main looper, its clock keeping pace, until [done] holds or [millis] pass. */
    fun idleUntil(millis: Long = 20_000, done: () -> Boolean = { false }): Boolean {
        val deadline = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < deadline) {
            // The main looper's clock moves on with the time that passes, so delays run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(50)
        }
        return done()
    }

    /** Clicks the first shown view under [root] whose content description is the string [descriptionRes]. */
    fun clickByDescription(root: View, descriptionRes: Int) {
        val text = root.context.getString(descriptionRes)
        val found = ArrayList<View>()
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        found.first { it.isShown }.performClick()
    }

    /** A finger drawn across the middle of [view]. */
    fun stroke(view: View) {
        val w = view.width.toFloat()
        val h = view.height.toFloat()
        val t = SystemClock.uptimeMillis()
        val points = (0..10).map { (w * (0.3f + 0.04f * it)) to h / 2 }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, points[0].first, points[0].second, 0))
        points.drop(1).forEachIndexed { i, p ->
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * (i + 1), MotionEvent.ACTION_MOVE, p.first, p.second, 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, points.last().first, points.last().second, 0))
    }
}
