package repository

import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.repository.room.IxveLioDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The video enhancement tasks as the background workers change them: the same Room table the
 * enhancer screens read through MediaRepository. Every call runs its database work on the IO
 * dispatcher.
 */
class EnhanceVideoRepository(database: IxveLioDatabase) {
    private val taskDao = database.remoteTaskDao()

    /**
     * Marks the task with [taskId] as uploaded, so polling for its progress can start. An unknown
     * id changes nothing.
     */
    suspend fun markUploaded(taskId: String) {
        withContext(Dispatchers.IO) {
            val task = taskDao.getTask(taskId) ?: return@withContext
            taskDao.insertVideoTask(task.copy(uploaded = true))
        }
    }

    /**
     * Marks the task with [taskId] as failed, so the screens stop waiting for it. An unknown id
     * changes nothing.
     */
    suspend fun markUploadFailed(taskId: String) {
        withContext(Dispatchers.IO) {
            val task = taskDao.getTask(taskId) ?: return@withContext
            taskDao.insertVideoTask(task.toFailedTask())
        }
    }

    /**
     * Removes the old tasks: failed ones, and completed ones whose download time is over. Tasks
     * still waiting or still downloadable stay. The files of removed tasks in the video_enhancer
     * folder are swept at the next start, which keeps only the files of stored tasks.
     *
     * @return how many tasks were removed.
     */
    suspend fun clearTasks(): Int = withContext(Dispatchers.IO) {
        var removed = 0
        for (task in taskDao.getAllTasks()) {
            if (!isOld(task)) continue
            removed += taskDao.deleteTask(task.taskId)
        }
        removed
    }

    private fun isOld(task: EnhanceVideoTask): Boolean =
        task.isFailedAITask() || (task.isCompleted() && task.timeLeftToDownloadInMinute <= 0L)
}
