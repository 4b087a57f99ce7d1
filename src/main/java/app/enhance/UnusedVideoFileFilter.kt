package app.enhance

import android.net.Uri
import ixvelio.app.remove.network.model.EnhanceVideoTask
import java.io.File
import java.io.FileFilter

/**
 * Accepts the files of the video_enhancer folder that no stored task refers to any more: neither
 * as its source video ([EnhanceVideoTask.originPath]) nor as its downloaded result
 * ([EnhanceVideoTask.enhancePath]). A task's path may be a plain path or a file URI.
 */
class UnusedVideoFileFilter(taskList: List<EnhanceVideoTask>) : FileFilter {
    private val referencedPaths: Set<String> = buildSet {
        for (task in taskList) {
            for (path in listOfNotNull(task.originPath, task.enhancePath)) {
                if (path.isBlank()) continue
                add(path)
                Uri.parse(path).path?.let(::add)
            }
        }
    }

    override fun accept(file: File): Boolean = file.absolutePath !in referencedPaths
}
