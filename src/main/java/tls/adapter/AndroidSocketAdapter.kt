/*
 * Negotiates ALPN through the platform SSLSockets API. It is usable only on Android 10 (API 29, Q)
 * or later, and only when the tool registry reports availability. Protocol names are written into
 * the socket's SSL parameters, and the negotiated one is read back through getSelectedProtocol.
 */
package tls.adapter

import android.net.ssl.SSLSockets
import android.os.Build
import androidx.appcompat.widget.r1_2
import tools.ToolRegistry
import java.io.IOException
import javax.net.ssl.SSLSocket

class AndroidSocketAdapter : SocketAdapter {

    override fun isSupported(): Boolean {
        return ToolRegistry.isAvailable() &&
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
    }

    override fun checkSupported(socket: SSLSocket): Boolean = SSLSockets.isSupportedSocket(socket)

    override fun configureProtocols(
        socket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        try {
            r1_2.i(socket)
            val sslParameters = socket.sslParameters
            // The edited parameters are assigned back to the socket so the protocol list takes
            // effect.
            sslParameters.applicationProtocols = ToolRegistry.toProtocolNames(protocols).toTypedArray()
            socket.sslParameters = sslParameters
        } catch (e: IllegalArgumentException) {
            throw IOException("Android internal error", e)
        }
    }

    override fun getSelectedProtocol(socket: SSLSocket): String? {
        val protocol = socket.applicationProtocol
        // An empty string, like null, means no protocol was negotiated.
        if (protocol == null || protocol == "") return null
        return protocol
    }
}
