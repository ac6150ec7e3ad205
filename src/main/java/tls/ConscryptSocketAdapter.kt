/*
 * Turns on session tickets and sets ALPN protocol names on Conscrypt sockets through Conscrypt's
 * static API. It also reads the negotiated protocol back. Support follows
 * ConscryptPlatform.isSupported.
 */
package tls

import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt
import platform.ConscryptPlatform
import support.SocketSupport
import okhttp3.Protocol
import okhttp3.internal.platform.android.SocketAdapter

public class ConscryptSocketAdapter : SocketAdapter {
	override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
		// Sockets that Conscrypt does not recognise are left unchanged.
		if (matchesSocket(sslSocket)) {
			Conscrypt.setUseSessionTickets(sslSocket, true)
			val protocolsArray = SocketSupport.alpnProtocolNames(protocols).toTypedArray<String>()
			Conscrypt.setApplicationProtocols(sslSocket, protocolsArray)
		}
	}

	override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
		// Returns null for sockets that are not Conscrypt sockets, instead of calling into
		// Conscrypt.
		return if (matchesSocket(sslSocket)) Conscrypt.getApplicationProtocol(sslSocket) else null
	}

	override fun isSupported(): Boolean {
		return ConscryptPlatform.isSupported
	}

	override fun matchesSocket(sslSocket: SSLSocket): Boolean = Conscrypt.isConscrypt(sslSocket)

	companion object {
		@JvmField
		val instance = ConscryptSupport()
	}
}
