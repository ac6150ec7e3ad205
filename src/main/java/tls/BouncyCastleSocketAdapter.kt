/*
 * Sets ALPN protocol names on BouncyCastle JSSE sockets and reads back the negotiated protocol.
 * Whether it is supported depends on BouncyCastlePlatform's runtime check.
 */
package tls

import javax.net.ssl.SSLSocket
import org.bouncycastle.jsse.BCSSLSocket
import platform.BouncyCastlePlatform
import support.SocketSupport
import okhttp3.Protocol
import okhttp3.internal.platform.android.SocketAdapter

public class BouncyCastleSocketAdapter : SocketAdapter {
	override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
		// Sockets that are not BCSSLSocket are left unchanged.
		if (matchesSocket(sslSocket)) {
			val bcSocket = sslSocket as BCSSLSocket
			// The parameters object is edited and then set back on the socket, because the new
			// ALPN list applies only once it is written back.
			bcSocket.parameters.run {
				applicationProtocols = SocketSupport.alpnProtocolNames(protocols).toTypedArray<String>()
				bcSocket.setParameters(this)
			}
		}
	}

	override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
		// Expects a BCSSLSocket and throws ClassCastException for any other socket. An empty
		// result becomes null.
		return (sslSocket as BCSSLSocket).applicationProtocol?.takeIf { it != "" }
	}

	override fun isSupported(): Boolean {
		return BouncyCastlePlatform.isSupportedRuntime()
	}

	override fun matchesSocket(sslSocket: SSLSocket): Boolean = sslSocket is BCSSLSocket

	companion object {
		@JvmField
		val instance = BouncyCastleSupport()
	}
}
