/*
 * Checks a server's certificate chain through the platform's X509TrustManagerExtensions and
 * returns the chain that check produces for the given hostname. Certificate failures are rethrown
 * as SSLPeerUnverifiedException with the original exception as the cause. Equality and hashing
 * depend only on the identity of the wrapped trust manager.
 */
package tls.adapter

import android.net.http.X509TrustManagerExtensions
import results.ResultChecker
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

class TrustManagerChainCleaner(
    val trustManager: X509TrustManager,
    val trustManagerExtensions: X509TrustManagerExtensions,
) : ResultChecker() {

    override fun verifyChain(chain: List<X509Certificate>, hostname: String): List<X509Certificate> {
        val certs = chain.toTypedArray()
        try {
            return trustManagerExtensions.checkServerTrusted(certs, "RSA", hostname)
        } catch (ce: CertificateException) {
            throw SSLPeerUnverifiedException(ce.message).apply { initCause(ce) }
        }
    }

    /**
     * Two instances that wrap the same trust manager object are equal even when their extensions
     * objects differ.
     */
    override fun equals(other: Any?): Boolean = other is TrustManagerChainCleaner &&
        other.trustManager === trustManager

    override fun hashCode(): Int = System.identityHashCode(trustManager)
}
