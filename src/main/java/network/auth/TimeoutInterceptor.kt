/*
 * Lengthens timeouts for requests whose encoded path contains api/enhance/v2, a match that also
 * covers the /pro path, while other requests pass through unchanged.
 */
package network.auth

import logging.LogRegistry
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

/**
 * Interceptor class for setting timeout of an
 * HTTP request and to change the read timeout
 * for the response
 */
internal class TimeoutInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val reqest = chain.request()
        if (reqest.url.encodedPath.contains("api/enhance/v2")||reqest.url.encodedPath.contains("api/enhance/v2/pro")) {
            LogRegistry.logger.tag("LogService")
            LogRegistry.logger.log("Update timeout for enhance image")
            // All three timeouts become twice the chain's connect timeout, whatever read and write
            // were set to, so a 10_000 ms connect timeout gives 20_000 ms for connect, read and
            // write alike.
            return chain
                .withConnectTimeout(chain.connectTimeoutMillis() * 2, TimeUnit.MILLISECONDS)
                .withReadTimeout(chain.connectTimeoutMillis() * 2, TimeUnit.MILLISECONDS)
                .withWriteTimeout(chain.connectTimeoutMillis() * 2, TimeUnit.MILLISECONDS)
                .proceed(reqest)
        }
        return chain.proceed(reqest)
    }
}
