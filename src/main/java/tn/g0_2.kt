package tn

import android.net.Uri
import java.io.File

/**
 * Helpers that R8 merged into one holder under this name.
 */
object g0_2 {
    /**
     * Whether [path] names a file on this device that exists: a plain path or a file: uri. Null,
     * blank and remote addresses give false, so a template whose background is still the remote
     * style thumbnail has no generated image yet.
     */
    @JvmStatic
    fun E(path: String?): Boolean {
        if (path.isNullOrBlank()) return false
        val filePath = if (path.startsWith("file:")) Uri.parse(path).path ?: return false else path
        if (filePath.contains("://")) return false
        return File(filePath).exists()
    }
}
