/*
 * Sets and reads ALPN protocols on Bouncy Castle JSSE sockets, offered when PremiumUiHelpers
 * reports Bouncy Castle support. Protocol setup runs only for sockets that checkSupported accepts.
 */
package tls.adapter

import app.premium.ui.PremiumUiHelpers
import org.bouncycastle.jsse.BCSSLSocket
import tools.ToolRegistry
import javax.net.ssl.SSLSocket

class BouncyCastleSocketAdapter : SocketAdapter {

    override fun isSupported(): Boolean {
        return PremiumUiHelpers.isBouncyCastleSupported()
    }

    override fun checkSupported(socket: SSLSocket) : Boolean = false

    override fun configureProtocols(
        socket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        if (checkSupported(socket)) {
            // The parameters are read out, given the protocol names and written back through the
            // BCSSLSocket setter.
            val sslParameters = (socket as BCSSLSocket).parameters
            sslParameters.applicationProtocols = ToolRegistry.toProtocolNames(protocols).toTypedArray()
            socket.parameters = sslParameters
        }
    }

    override fun getSelectedProtocol(socket: SSLSocket) : String? {
        // The cast throws ClassCastException for a socket that is not a BCSSLSocket, and an empty
        // protocol name maps to null.
        return (socket as BCSSLSocket).applicationProtocol.let { protocol ->
            if (protocol == null || protocol == "") null
            else protocol
        }
    }

    companion object Instance
}
