package tls

import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt
import platform.ConscryptPlatform
import support.SocketSupport

public class ConscryptSocketAdapter : SocketAdapter {
	override fun configureProtocols(sslSocket: SSLSocket, host: String, protocols: List<*>) {
		// Sockets that are not Conscrypt sockets are left untouched, with no tickets and no ALPN.
		if (isSupported(sslSocket)) {
			// Session tickets are enabled before ALPN is set, in the same way as the Android
			// adapter.
			Conscrypt.setUseSessionTickets(sslSocket, true)
			val protocolsArray = SocketSupport.alpnProtocolNames(protocols).toTypedArray<String>()
			Conscrypt.setApplicationProtocols(sslSocket, protocolsArray)
		}
	}

	override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
		// Returns null for non-Conscrypt sockets rather than failing.
		return if (isSupported(sslSocket)) Conscrypt.getApplicationProtocol(sslSocket) else null
	}

	override fun isAvailable(): Boolean {
		return ConscryptPlatform.isSupported
	}

	override fun isSupported(sslSocket: SSLSocket): Boolean = Conscrypt.isConscrypt(sslSocket)

	companion object {
		@JvmField
		val instance = ConscryptSupport()
	}
}
