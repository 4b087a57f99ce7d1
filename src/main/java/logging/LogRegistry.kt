package logging

import timber.log.Timber

/**
 * The app's logging entry point, backed by Timber: whatever trees the app plants receive these
 * messages. tree, shared and logger are this same registry, for callers that hold it in a local
 * before tagging; tag applies to the next message only, as in Timber.
 */
object LogRegistry {

    @JvmStatic
    val tree: LogRegistry
        get() = this

    @JvmStatic
    val shared: LogRegistry
        get() = this

    @JvmStatic
    val logger: LogRegistry
        get() = this

    /** Tags the next message logged through the registry. */
    @JvmStatic
    fun tag(tag: String): LogRegistry {
        Timber.tag(tag)
        return this
    }

    /** Logs message with throwable at debug level. */
    @JvmStatic
    fun debug(throwable: Throwable?, message: String) {
        Timber.d(throwable, message)
    }

    /** Logs message with throwable at debug level, as debug does. */
    @JvmStatic
    fun log(throwable: Throwable?, message: String) {
        Timber.d(throwable, message)
    }

    /** Logs message at debug level. */
    @JvmStatic
    fun log(message: String) {
        Timber.d(message)
    }

    /** Logs message at debug level, as log does. */
    @JvmStatic
    fun d(message: String) {
        Timber.d(message)
    }

    /** Logs throwable at debug level. */
    @JvmStatic
    fun log(throwable: Throwable) {
        Timber.d(throwable)
    }

    /** Logs throwable at warning level. */
    @JvmStatic
    fun warn(throwable: Throwable) {
        Timber.w(throwable)
    }

    /** Logs throwable at error level. */
    @JvmStatic
    fun error(throwable: Throwable) {
        Timber.e(throwable)
    }

    /** Logs throwable at error level, as error does. */
    @JvmStatic
    fun logError(throwable: Throwable) {
        Timber.e(throwable)
    }

    /** Logs throwable at error level, as error does. */
    @JvmStatic
    fun logException(throwable: Throwable) {
        Timber.e(throwable)
    }
}
