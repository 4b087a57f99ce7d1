package paths

import java.io.File

/** Tells plain file paths from URI strings. */
object PathUtils {

    /**
     * True when [path] is an absolute file path, such as "/data/user/0/.../image.jpg", and not a
     * URI string such as "content://..." or "file:///...".
     */
    @JvmStatic
    fun isFilePath(path: String): Boolean = path.startsWith(File.separator)
}
