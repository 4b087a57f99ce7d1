package viewutil

import android.view.View
import ixvelio.app.remove.R

/**
 * Runs [task] on this view's thread after [timeoutMillis]. A task fired earlier on the same view
 * and still waiting is dropped, so only the latest one runs (a notice shown twice stays up for the
 * full time after the second showing).
 */
fun View.fireTaskWithTimeout(timeoutMillis: Long, task: () -> Unit) {
    (getTag(R.id.tag_pending_timeout_task) as? Runnable)?.let { removeCallbacks(it) }
    val runnable = Runnable {
        setTag(R.id.tag_pending_timeout_task, null)
        task()
    }
    setTag(R.id.tag_pending_timeout_task, runnable)
    postDelayed(runnable, timeoutMillis)
}
