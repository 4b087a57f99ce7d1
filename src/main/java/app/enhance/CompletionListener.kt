package app.enhance

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Resumes [continuation] when the task finishes: with the task's result when it succeeded, with
 * its exception when it failed. A continuation already cancelled is left alone.
 */
class CompletionListener<T>(private val continuation: CancellableContinuation<T>) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        if (!continuation.isActive) return
        if (task.isSuccessful) {
            continuation.resume(task.result)
        } else {
            continuation.resumeWithException(task.exception ?: IllegalStateException("The task failed"))
        }
    }
}
