/*
 * Checks that running the clear worker once through the work manager deletes a stored video task
 * whose status is failed and keeps one that is still processing after its upload. Both tasks are
 * saved through the MediaRepository from the global Koin context before the work runs. They are
 * read back from it afterwards on the IO dispatcher.
 */
package ixvelio.app.remove.screen.video.enhance.worker

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import app.enhance.MediaRepository
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.MiscJobs
import ixvelio.app.remove.network.model.EnhanceVideoTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** Job 39: the clear work removes the failed task and keeps the one still waiting. */
@RunWith(RobolectricTestRunner::class)
class EnhanceVideoClearWorkerTest {

    @Before fun start() = MiscJobs.initWorkManager()
    @After fun stop() = JobTests.stopAll()

    @Test
    fun removesOldTasks() {
        val repository = GlobalContext.get().get<MediaRepository>()
        runBlocking {
            repository.saveVideoTask(EnhanceVideoTask(taskId = "failed-1", status = "failed"))
            // The contrast case: a processing, uploaded task that the worker must leave in place.
            repository.saveVideoTask(EnhanceVideoTask(taskId = "waiting-1", status = "processing", uploaded = true))
        }

        // runWork returns the work's final info or null; a null info makes the state check fail
        // instead of throwing.
        val info = MiscJobs.runWork(OneTimeWorkRequest.Builder(EnhanceVideoClearWorker::class.java).build())
        assertEquals(WorkInfo.State.SUCCEEDED, info?.state)
        runBlocking(Dispatchers.IO) {
            assertNull(repository.getTask("failed-1"))
            assertNotNull(repository.getTask("waiting-1"))
        }
    }
}
