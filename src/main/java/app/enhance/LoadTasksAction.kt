/*
 * Loads remote and local tasks concurrently in the given scope and waits for both, then joins the
 * two lists. The joined list goes to updateTasks only when at least one task was found, so two
 * empty loads leave the stored tasks untouched.
 */
package app.enhance

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class LoadTasksAction(private val apiService: AuthRepository) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val collection = listOf(
                coroutineScope.async { loadRemoteTasks(apiService) },
                coroutineScope.async { loadLocalTasks(apiService) }
            )
        // awaitAll rethrows the first failure from either load, in which case no update is made.
        val results = collection.awaitAll().flatten()

        if (results.isNotEmpty()) {
            apiService.updateTasks(results.toList())
        }
    }

}
