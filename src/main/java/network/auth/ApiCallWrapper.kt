/*
 * Runs a Retrofit call and folds its outcome into a CustomResult. Only a successful response with
 * a non-null body becomes Success. A successful empty body or a failed status becomes Error with
 * the HTTP code, the status message and any error body text. Thrown exceptions other than
 * cancellation are logged and become Error with code 0.
 */
package network.auth

import logging.LogRegistry
import retrofit2.Response
import kotlin.coroutines.cancellation.CancellationException
import ixvelio.app.remove.network.model.CustomResult

internal suspend fun callApi(block: suspend () -> Response<*>): CustomResult<*> {
    try {
        val result = block()
        val isSuccessful = result.isSuccessful
        val errorResponse = result.raw()
        val errorMessage = errorResponse.message
        if (isSuccessful) {
            val response = result.body()
            if (response != null) {
                return CustomResult.Success(response)
            } else {
                return CustomResult.Error(
                        errorCode = errorResponse.code,
                        exception = Exception(errorMessage),
                        errorBody = result.errorBody()?.string()
                )
            }
        }
        return CustomResult.Error(
                errorCode = errorResponse.code,
                exception = Exception(errorMessage),
                errorBody = result.errorBody()?.string()
        )
    }

    catch (e: CancellationException) {
        // Cancellation is rethrown so the calling coroutine still stops instead of receiving an
        // Error result.
        throw e
    }
    catch (e: Exception) {
        LogRegistry.logger.tag("LogService")
        LogRegistry.logger.log("end api call ${System.currentTimeMillis()}")
        LogRegistry.logger.error(e)
        return CustomResult.Error(errorCode = 0, exception = e)
    }
}
