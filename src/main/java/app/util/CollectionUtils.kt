package app.util

import android.content.Context
import ixvelio.app.remove.network.model.CustomResult
import kotlinx.coroutines.CancellationException
import logging.LogRegistry

/**
 * Small helpers for lists and for running backend calls so that nothing they throw escapes: a
 * thrown exception becomes [CustomResult.Error] with error code 0, as the repository calls do.
 */
object CollectionUtils {

    /** The elements of [array] as a list, in the same order. */
    @JvmStatic
    fun <T> listOf(array: Array<T>): List<T> = array.asList()

    /** The last element of [list], or null when it is empty. */
    @JvmStatic
    fun <T> lastOrNull(list: List<T>): T? = if (list.isEmpty()) null else list[list.size - 1]

    /**
     * The app's name as the launcher shows it: the label resource when the application has one,
     * otherwise its plain label; null when it has neither.
     */
    @JvmStatic
    fun labelOf(context: Context): String? {
        val applicationInfo = context.applicationInfo
        val labelRes = applicationInfo.labelRes
        return if (labelRes == 0) {
            applicationInfo.nonLocalizedLabel?.toString()
        } else {
            context.getString(labelRes)
        }
    }

    /** Runs [block] and gives its value as Success, or Error (code 0) with what it threw. */
    @JvmStatic
    suspend fun <T> safeCall(block: suspend () -> T): CustomResult<T> =
        try {
            CustomResult.Success(block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LogRegistry.logger.error(e)
            CustomResult.Error(errorCode = 0, exception = e)
        }

    /** Runs a call that already gives a result, through the app's one network safeApiCall. */
    @JvmStatic
    suspend fun <T> safeApiCall(block: suspend () -> CustomResult<T>): CustomResult<T> =
        ixvelio.app.remove.network.safeApiCall(block)

    /** Same as [safeApiCall], for requests. */
    @JvmStatic
    suspend fun <T> runRequest(block: suspend () -> CustomResult<T>): CustomResult<T> = safeApiCall(block)

    /** Same as [safeApiCall], for uploads. */
    @JvmStatic
    suspend fun <T> runUpload(block: suspend () -> CustomResult<T>): CustomResult<T> = safeApiCall(block)

    /**
     * Runs a call whose result is typed only as Any: a result it gives is returned as it is, any
     * other value is given as Success, and anything it throws becomes Error (code 0).
     */
    @JvmStatic
    suspend fun callForResult(block: suspend () -> Any?): CustomResult<Any?> =
        try {
            when (val value = block()) {
                is CustomResult<*> -> value
                else -> CustomResult.Success(value)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LogRegistry.logger.error(e)
            CustomResult.Error(errorCode = 0, exception = e)
        }

    /** Same as [callForResult]. */
    @JvmStatic
    suspend fun awaitResult(block: suspend () -> Any?): CustomResult<Any?> = callForResult(block)

    /** Same as [callForResult]. */
    @JvmStatic
    suspend fun executeSuspend(block: suspend () -> Any?): CustomResult<Any?> = callForResult(block)
}
