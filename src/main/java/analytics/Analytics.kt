package analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/**
 * The app's analytics event logger. Every screen logs its events, such as "SKY_EDITOR_LAUNCH",
 * through the one shared instance, which hands them to Firebase Analytics.
 *
 * The instance is created on first use, so FirebaseApp must be initialised before any event is
 * logged; the application does that at start-up.
 */
class Analytics private constructor(
    /** The Firebase Analytics client the events are handed to. */
    val firebaseAnalytics: FirebaseAnalytics,
) {

    /**
     * Logs the event [name] with its [params] to Firebase Analytics. An empty bundle logs the
     * event without parameters.
     */
    fun logEvent(name: String, params: Bundle) {
        firebaseAnalytics.logEvent(name, params)
    }

    companion object {
        private val shared: Analytics by lazy { Analytics(Firebase.analytics) }

        /** Returns the shared logger. */
        @JvmStatic
        fun getInstance(): Analytics = shared

        /** Returns the shared logger; the same instance as [getInstance]. */
        @JvmStatic
        fun get(): Analytics = shared

        /** Returns the shared logger; the same instance as [getInstance]. */
        @JvmStatic
        fun instance(): Analytics = shared

        /** Returns the shared logger; the same instance as [getInstance]. */
        @JvmStatic
        fun getAnalytics(): Analytics = shared
    }
}
