/*
 * Handles ALPN for Conscrypt sockets when PremiumFlags is enabled. Sockets that are not Conscrypt
 * sockets are left unchanged and report no selected protocol.
 */
package tls.adapter

import app.premium.ui.PremiumFlags
import org.conscrypt.Conscrypt
import tools.ToolRegistry
import javax.net.ssl.SSLSocket

class ConscryptSocketAdapter : SocketAdapter {

    override fun isSupported(): Boolean = PremiumFlags.isEnabled()

    override fun checkSupported(socket: SSLSocket): Boolean {
        return Conscrypt.isConscrypt(socket)
    }

    override fun configureProtocols(
        socket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        if (checkSupported(socket)) {
            // Session tickets are switched on together with the protocol list, so the socket may
            // resume sessions through tickets.
            Conscrypt.setUseSessionTickets(socket, true)
            Conscrypt.setApplicationProtocols(socket, ToolRegistry.toProtocolNames(protocols).toTypedArray())
        }
    }

    override fun getSelectedProtocol(socket: SSLSocket): String? {
        return if (checkSupported(socket)) {
            Conscrypt.getApplicationProtocol(socket)
        } else null
    }

    companion object Instance
}
