package appprefs

import androidx.datastore.preferences.core.Preferences
import app.tasks.BooleanUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/**
 * A value read from each emission of the app's preferences [source]; [kind] 3 is the premium flag
 * the subscription code stores (false until stored).
 */
class AppPreferenceFlow(
    private val source: Flow<Preferences>,
    private val kind: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.map { preferences -> preferences[BooleanUtils.flagKey] ?: false }.collect(collector)
    }
}
