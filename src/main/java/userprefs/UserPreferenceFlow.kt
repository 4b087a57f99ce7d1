package userprefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

/**
 * A value of the signed-in user's subscription read from each emission of the app's preferences
 * [source]: [kind] 1 is the time the subscription expires, in milliseconds (nothing is emitted
 * until it is stored); any other kind is whether it is an AppSumo subscription (false until
 * stored).
 */
class UserPreferenceFlow(
    private val source: Flow<Preferences>,
    private val kind: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            1 -> source.mapNotNull { preferences -> preferences[SUBSCRIPTION_EXPIRES_AT] }.collect(collector)
            else -> source.map { preferences -> preferences[IS_APPSUMO_SUBSCRIPTION] ?: false }.collect(collector)
        }
    }

    companion object {
        /** When the user's subscription expires, in milliseconds since the epoch. */
        @JvmField
        val SUBSCRIPTION_EXPIRES_AT: Preferences.Key<Long> = longPreferencesKey("SUBSCRIPTION_EXPIRES_AT")

        /** Whether the user's subscription is an AppSumo one. */
        @JvmField
        val IS_APPSUMO_SUBSCRIPTION: Preferences.Key<Boolean> = booleanPreferencesKey("IS_APPSUMO_SUBSCRIPTION")
    }
}
