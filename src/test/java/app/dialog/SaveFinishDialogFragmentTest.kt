package app.dialog

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.widget.LinearLayout
import ixvelio.app.remove.MiscJobs
import ixvelio.app.remove.R
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.screen.aiart.AiArtActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Job 49: after a save the saved-image dialog shows; share hands the saved image to other apps. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SaveFinishDialogFragmentTest {

    @Before
    fun start() {
        MiscJobs.startBackend()
        MiscJobs.online()
    }

    @After
    fun stop() = MiscJobs.finish()

    @Test
    fun savedImageShared() {
        val app = MiscJobs.app
        val photo = File(app.cacheDir, "photo49.png")
        photo.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(app, AiArtActivity::class.java).putExtra("ARG_IS_SAMPLE_IMAGE", false).putExtra("uri", Uri.fromFile(photo))
        val editor = Robolectric.buildActivity(AiArtActivity::class.java, intent).setup().get()
        MiscJobs.idleUntil(500)

        // The editor's save ends here with the saved image.
        val saved = Uri.fromFile(photo)
        editor.showSavedImageDialog(SaveImageResult(saved, saved), { _, _ -> })
        MiscJobs.idleUntil(500)
        val dialog = editor.supportFragmentManager.fragments.filterIsInstance<SaveFinishDialogFragment>().single()
        dialog.requireView().findViewById<LinearLayout>(R.id.tvShare).performClick()
        val chooser = MiscJobs.awaitStarted()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(saved, share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }
}
