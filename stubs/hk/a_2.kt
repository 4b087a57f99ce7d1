/*
 * Stand-in for the Kronos network clock (com.lyft.kronos KronosClock, renamed hk.a_2 by the
 * minifier), which no registry serves. It keeps the two members the app calls but reads the device
 * clock: currentTimeMs() is System.currentTimeMillis(), and sync() contacts no NTP server.
 */
package hk

/** The device clock in place of the NTP-synced Kronos clock. */
class a_2 {

    /** Stands for Kronos' synchronizer; there is nothing to sync against the device clock. */
    @JvmField
    val synchronizer: Synchronizer = Synchronizer()

    /** The current time in epoch milliseconds, from the device clock; never null here. */
    fun currentTimeMs(): Long? = System.currentTimeMillis()

    /** Kronos' time synchronizer, reduced to the one call the app makes. */
    class Synchronizer {

        /** Does nothing and reports success, since the device clock needs no sync. */
        fun sync(): Boolean = true
    }
}
