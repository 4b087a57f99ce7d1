/*
 * Resumes a suspended coroutine from a Play services Task, acting as both its completion listener
 * and its failure listener.
 */
package app.auth

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.GetTokenResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

// Mode 0 resumes with whether the task succeeded; any other mode resumes with the ID token the task's
// GetTokenResult carries.
class TaskCompletionListener(
    private val cont: CancellableContinuation<Any?>,
    private val mode: Int,
) : OnCompleteListener<Any>, OnFailureListener {
    override fun onComplete(task: Task<Any>) {
        when (mode) {
            0 -> cont.resume(task.isSuccessful)
            else -> {
                // Only this branch checks isActive, so a cancelled caller is not resumed with a
                // token; mode 0 resumes regardless.
                if (cont.isActive) {
                    if (task.isSuccessful) {
                        cont.resume((task.result as GetTokenResult).token)
                    } else {
                        cont.resume(null)
                    }
                }
            }
        }
    }

    override fun onFailure(exception: Exception) {
        // Unlike onComplete, this path hands the failure to the caller as a thrown exception
        // rather than as false or null.
        cont.resumeWithException(exception)
    }
}
