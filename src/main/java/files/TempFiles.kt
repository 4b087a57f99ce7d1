package files

import android.content.Context
import java.io.File

/**
 * A new empty .mp4 file in the video_enhancer folder of the app's files, named by the current
 * time in milliseconds. The folder is made when missing; files no stored task refers to are swept
 * from it at the next start.
 */
fun Context.createTempFile(): File {
    val folder = File(filesDir, "video_enhancer")
    if (!folder.exists()) folder.mkdirs()
    return File.createTempFile("${System.currentTimeMillis()}_", ".mp4", folder)
}
