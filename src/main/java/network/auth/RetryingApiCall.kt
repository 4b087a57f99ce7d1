/*
 * Runs a Retrofit call up to twice and maps the outcome to a CustomResult with numeric codes. HTTP
 * failures, empty bodies and unexpected exceptions get 1400, connection failures and timeouts get
 * 1500, and unknown hosts and SSL errors get 1600. Only a socket timeout on the first attempt
 * leads to a second attempt, and every other outcome returns at once.
 */
package network.auth

import logging.LogRegistry
import retrofit2.Response
import ixvelio.app.remove.network.model.CustomResult
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun retryingApiCall(
    block:  suspend  () -> Response<*>
): CustomResult<*> {
    val maxRetries = 1

    // maxRetries 1 gives attempts 0 and 1: a timeout on attempt 0 falls through to attempt 1, and
    // a timeout on attempt 1 returns 1500.
    repeat (maxRetries+1) { attempt ->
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
                    val errorCode = 1400
                    return CustomResult.Error(
                        errorCode = errorCode,
                        exception = Exception(errorMessage),
                        errorBody = result.errorBody()?.string()
                    )
                }
            }
            // The third argument carries the HTTP status while 1400 is the app code, and a
            // Retry-After of "30" becomes 30 while a date form becomes null.
            return CustomResult.Error(
                1400,
                Exception(errorMessage),
                errorResponse.code,
                retryAfter = result.raw().headers["retry-after"]?.let {
                    it.toLongOrNull()
                },
                errorBody = result.errorBody()?.string()
            )
        } catch (e:UnknownHostException) {
            LogRegistry.logger.warn(e)
            return CustomResult.Error(errorCode = 1600, exception = e)
        } catch (e:SSLException) {
            LogRegistry.logger.warn(e) //called when there is a problem in SSL connection
            return CustomResult.Error(errorCode = 1600, exception = e)
        } catch (e:ConnectException) {
            LogRegistry.logger.warn(e)
            return CustomResult.Error(errorCode = 1500, exception = e)
        } catch (e: SocketTimeoutException) {
            LogRegistry.logger.error(e)
            if (attempt == maxRetries) {
                val errorCode = 1500
                return CustomResult.Error(
                    errorCode = errorCode,
                    exception = e,
                )
            }
        } catch (e:Exception) {
            // Cancellation also lands in this branch, so it is rethrown here to keep coroutine
            // cancellation working.
            if (e is CancellationException) throw e
            LogRegistry.logger.error(e)
            return CustomResult.Error(errorCode = 1400, exception = e)
        }

    }
    // Reached only if the loop ends without returning, and reports code 0.
    val exception = Exception("Unable to execute api call")
    LogRegistry.logger.error(exception)
    return CustomResult.Error(
        errorCode = 0,
        exception = Exception("Unable to execute api call"),
    )
}
