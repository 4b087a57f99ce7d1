/*
 * Runs startup housekeeping on the IO dispatcher: the video trim task work first, then a sweep of
 * the video_enhancer folder in app files. Entries accepted by an UnusedVideoFileFilter built from
 * all stored tasks are deleted recursively.
 */
package app.enhance

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import logging.LogRegistry
import java.io.File

internal suspend fun CoroutineScope.startupCoroutine(repository: MediaRepository) {

    val startup = async {
        withContext(Dispatchers.IO) {
            trimVideoTasksCoroutine(repository)
        }
    }

    // The folder sweep waits for trimming to finish, so both never overlap.
    startup.join()

    withContext(Dispatchers.IO) {

        val taskList = repository.taskDao.getAllTasks()

        try {
            val videoEnhancerTemp = run {
                val tempDir = File(repository.application.filesDir.absolutePath + "/video_enhancer")
                if (!tempDir.exists()) tempDir.mkdir()
                // mkdir can fail, so cleanup is skipped unless the folder exists afterwards.
                if (tempDir.exists()) tempDir
                else null
            }

            videoEnhancerTemp?.listFiles(UnusedVideoFileFilter(taskList = taskList))?.forEach { it.deleteRecursively() }
        } catch (e: Exception) {
            LogRegistry.logException(e)
        }
    }
}
