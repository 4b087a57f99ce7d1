/*
 * Runs a backend call off the main thread and turns whatever it throws into a CustomResult.Error,
 * so callers only ever handle Success and Error.
 */
@file:JvmName("SafeApiCall")
@file:OptIn(ExperimentalTypeInference::class)

package ixvelio.app.remove.network

import ixvelio.app.remove.network.model.CustomResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.auth.callApi
import retrofit2.Response
import kotlin.experimental.ExperimentalTypeInference

/** The error code of a call that failed inside the app, before or after the server answered. */
private const val REQUEST_FAILED = 1400

/**
 * Runs [block], a repository call that already answers with a [CustomResult], on the IO
 * dispatcher. An exception it throws becomes an Error with code 1400; cancellation still cancels.
 */
@OverloadResolutionByLambdaReturnType
suspend fun <T> safeApiCall(block: suspend () -> CustomResult<T>): CustomResult<T> =
    withContext(Dispatchers.IO) {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            CustomResult.Error(errorCode = REQUEST_FAILED, exception = e)
        }
    }

/**
 * Runs [block], a plain Retrofit call, on the IO dispatcher: a body gives Success, an HTTP error
 * gives Error with the HTTP status, and a thrown exception gives Error with code 0.
 */
@OverloadResolutionByLambdaReturnType
@JvmName("safeResponseCall")
suspend fun <T> safeApiCall(block: suspend () -> Response<T>): CustomResult<T> =
    withContext(Dispatchers.IO) {
        @Suppress("UNCHECKED_CAST")
        callApi(block) as CustomResult<T>
    }
