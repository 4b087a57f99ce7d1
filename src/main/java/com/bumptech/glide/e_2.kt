package com.bumptech.glide

import v8.AppContextHolder
import java.io.File

/**
 * Helpers that R8 merged into one holder under this name. Each hands on to the library that does
 * the work.
 */
object e_2 {
    /**
     * The file a template thumbnail named [fileName] is cached in, under the app's cache folder
     * (which is created when missing). The file itself may not exist yet.
     */
    @JvmStatic
    fun F(fileName: String): File {
        val folder = File(AppContextHolder.getContext().cacheDir, "template_thumbnails")
        folder.mkdirs()
        return File(folder, fileName)
    }
}
