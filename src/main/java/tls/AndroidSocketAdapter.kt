/*
 * Sets up TLS on sockets through the Android SSLSockets API. It turns on session tickets and sets
 * ALPN protocol names built by SocketSupport from the given protocols. It reports which protocol
 * was negotiated. Whether it is supported depends on the shared SocketSupport instance in the
 * companion.
 */
package tls

import android.net.ssl.SSLSockets
import java.io.IOException
import javax.net.ssl.SSLSocket
import support.SocketSupport
import okhttp3.Protocol
import okhttp3.internal.platform.android.SocketAdapter

public class AndroidSocketAdapter : SocketAdapter {
	override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
		try {
			SSLSockets.setUseSessionTickets(sslSocket, true)
			val sslParameters = sslSocket.sslParameters
			sslParameters.applicationProtocols = SocketSupport.alpnProtocolNames(protocols).toTypedArray<String>()
			// sslParameters returns a copy, so the edited copy must be assigned back to the socket
			// for the new ALPN list to take effect.
			sslSocket.sslParameters = sslParameters
		} catch (iae: IllegalArgumentException) {
			// Turns the platform's IllegalArgumentException into an IOException, so callers get a
			// connection-level failure.
			throw IOException("Android internal error", iae)
		}
	}

	override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
		// An empty protocol string means no protocol was negotiated, so it becomes null.
		return sslSocket.applicationProtocol?.takeIf { it != "" }
	}

	override fun isSupported(): Boolean {
		return companion.isSupportedRuntime()
	}

	override fun matchesSocket(sslSocket: SSLSocket): Boolean {
		return SSLSockets.isSupportedSocket(sslSocket)
	}

	companion object {
		@JvmField
		val companion = SocketSupport(25, 0)
	}
}
