/*
 * Writes one fixed debug message to the shared logger for each lifecycle event that OkHttp reports
 * for a call. No URLs, addresses, handshakes or byte counts are logged. Connection failures log
 * the exception itself instead of a message. Two callbacks, call start and response-body start,
 * also notify an AuthTag attached to the original request, so that tag can follow the call's
 * progress.
 */
package app.di

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import logging.LogRegistry as JLog
import network.auth.AuthTag
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.HttpUrl
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.connection.RealCall

class LoggingEventListener : EventListener() {
    override fun satisfactionFailure(call: Call, cachedResponse: Response) {
        JLog.logger.d("Request satisfactionFailure")
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        JLog.logger.d("Request secureConnectEnd")
    }

    override fun secureConnectStart(call: Call) {
        JLog.logger.d("Request secureConnectStart")
    }

    override fun cacheConditionalHit(
        call: Call,
        cachedResponse: Response
    ) {
        // Fired when the cache holds a response that must be revalidated with the server. The
        // server's answer then decides whether the cached copy or fresh data is returned.
        super.cacheConditionalHit(call, cachedResponse)
        JLog.logger.d("Request cacheConditionalHit")
    }

    override fun cacheHit(
        call: Call,
        cachedResponse: Response
    ) {
        JLog.logger.d("Request cacheHit")
    }

    override fun cacheMiss(call: Call) {
        JLog.logger.d("Request cacheMiss")
    }

    override fun callEnd(call: Call) {
        JLog.logger.d("Request callEnd")
    }

    override fun callFailed(
        call: Call,
        exception: IOException
    ) {
        // This is the final event for a call that failed. The exception is dropped here and only
        // the message is recorded.
        JLog.logger.d("Request callFailed")
    }

    /**
     * OkHttp fires this once per call, before any DNS or connection events. The cast assumes the
     * client passes RealCall instances. originalRequest is the request as the caller built it, so
     * a tag attached there is found even if interceptors later replace the request.
     */
    override fun callStart(call: Call) {
        // Notify the request's tag, if one is attached, that the call has started
        (call as RealCall).originalRequest.tag(AuthTag::class.java)?.onCallStart()
        JLog.logger.d("Request callStart")
    }

    override fun canceled(call: Call) {
        JLog.logger.d("Request canceled")
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        JLog.logger.d("Request connectEnd")
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        exception: IOException
    ) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, exception)
        // OkHttp reports this for each route attempt that fails. The call may still succeed on a
        // later route and reach callEnd, so one logged exception does not mean the call failed.
        JLog.logger.error(exception)
    }

    override fun connectStart(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy
    ) {
        super.connectStart(call, inetSocketAddress, proxy)
        JLog.logger.d("Request connectStart")
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        super.connectionAcquired(call, connection)
        JLog.logger.d("Request connectionAcquired")
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        super.connectionReleased(call, connection)
        JLog.logger.d("Request connectionReleased")
    }

    override fun dnsEnd(call: Call, domainName: String, addresses: List<InetAddress>) {
        JLog.logger.d("Request dnsEnd")
    }

    override fun dnsStart(call: Call, domainName: String) {
        JLog.logger.d("Request dnsStart")
    }

    override fun proxySelectEnd(call: Call, url: HttpUrl, proxies: List<Proxy>) {
        super.proxySelectEnd(call, url, proxies)
        JLog.logger.d("Request proxySelectEnd")
    }

    override fun proxySelectStart(call: Call, url: HttpUrl) {
        super.proxySelectStart(call, url)
        JLog.logger.d("Request proxySelectStart")
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        JLog.logger.d("Request requestBodyEnd")
    }

    override fun requestBodyStart(call: Call) {
        JLog.logger.d("Request requestBodyStart")
    }

    /**
     * Unlike connectFailed, the exception is not logged, only the fixed message.
     */
    override fun requestFailed(call: Call, exception: IOException) {
        super.requestFailed(call, exception)
        JLog.logger.d("Request requestFailed")
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        super.requestHeadersEnd(call, request)
        JLog.logger.d("Request requestHeadersEnd")
    }

    override fun requestHeadersStart(call: Call) {
        JLog.logger.d("Request requestHeadersStart")
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        JLog.logger.d("Request responseBodyEnd")
    }

    /**
     * Fires after the response headers have been read and before any body bytes are consumed. The
     * byte total arrives later in responseBodyEnd and is not logged.
     */
    override fun responseBodyStart(call: Call) {
        // Notify the request's tag, if one is attached, that the response body has started
        (call as RealCall).originalRequest.tag(AuthTag::class.java)?.onResponseBodyStart()
        JLog.logger.d("Request responseBodyStart")
    }

    /**
     * As with requestFailed, the exception is not included in the log.
     */
    override fun responseFailed(call: Call, exception: IOException) {
        super.responseFailed(call, exception)
        JLog.logger.d("Request responseFailed")
    }

    /**
     * Despite its parameter name, the Response here is the one whose headers were just read. Only
     * the fixed message is logged.
     */
    override fun responseHeadersEnd(call: Call, cachedResponse: Response) {
        JLog.logger.d("Request responseHeadersEnd")
    }

    override fun responseHeadersStart(call: Call) {
        JLog.logger.d("Request responseHeadersStart")
    }

}
