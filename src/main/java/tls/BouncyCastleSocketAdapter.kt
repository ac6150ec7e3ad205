package tls

import javax.net.ssl.SSLSocket
import org.bouncycastle.jsse.BCSSLSocket
import platform.BouncyCastlePlatform
import support.SocketSupport

public class BouncyCastleSocketAdapter : SocketAdapter {
	override fun configureProtocols(sslSocket: SSLSocket, host: String, protocols: List<*>) {
		// Sockets that are not BCSSLSocket are left unconfigured.
		if (isSupported(sslSocket)) {
			val bcSocket = sslSocket as BCSSLSocket
			// parameters is edited and then written back through setParameters.
			bcSocket.parameters.run {
				applicationProtocols = SocketSupport.alpnProtocolNames(protocols).toTypedArray<String>()
				bcSocket.setParameters(this)
			}
		}
	}

	override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
		// Callers must pass a BCSSLSocket, because any other socket fails this cast. An empty
		// string is returned as null.
		return (sslSocket as BCSSLSocket).applicationProtocol?.takeIf { it != "" }
	}

	override fun isAvailable(): Boolean {
		return BouncyCastlePlatform.isSupportedRuntime()
	}

	override fun isSupported(sslSocket: SSLSocket): Boolean = sslSocket is BCSSLSocket

	companion object {
		@JvmField
		val instance = BouncyCastleSupport()
	}
}
