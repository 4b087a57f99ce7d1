package app.system

import android.content.Context
import java.io.File
import java.io.OutputStream

/** The application context the media store is written through, and the file copy it uses. */
class NetworkMonitor(val context: Context) {

    companion object {
        /** Copies the whole of [file] into [output]; the caller closes the stream. */
        @JvmStatic
        fun copyFile(output: OutputStream, file: File) {
            file.inputStream().use { it.copyTo(output) }
        }
    }
}
