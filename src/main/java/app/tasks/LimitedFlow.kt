package app.tasks

import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import java.io.IOException

/**
 * One flow wrapper serving several sources; [kind] selects what is done to the source:
 *
 * - [KIND_STORED_PREFERENCES] (5): the data of a preferences DataStore. A file that cannot be read
 *   (an IOException) reads as empty preferences instead of ending the flow; any other failure
 *   still ends it.
 * - [KIND_LOADED] (6): a state that holds null until it is first loaded, such as the purchase and
 *   plan lists of the billing repository. The nulls are skipped, so collectors see only loaded
 *   values and `first()` waits for the first load.
 */
class LimitedFlow<T : Any>(
    private val source: Flow<T?>,
    private val kind: Int
) : Flow<T> {

    init {
        require(kind == KIND_STORED_PREFERENCES || kind == KIND_LOADED) { "Unknown flow kind $kind" }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<T>) {
        when (kind) {
            // Only a DataStore of Preferences is wrapped with this kind, so the empty preferences
            // fit the element type.
            KIND_STORED_PREFERENCES -> source.filterNotNull()
                .catch { error ->
                    if (error is IOException) emit(emptyPreferences() as T) else throw error
                }
                .collect(collector)

            else -> source.filterNotNull().collect(collector)
        }
    }

    companion object {
        /** The data of a preferences DataStore, with unreadable files read as empty. */
        const val KIND_STORED_PREFERENCES = 5

        /** A state that is null until loaded; only the loaded values pass. */
        const val KIND_LOADED = 6
    }
}
