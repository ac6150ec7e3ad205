/*
 * Uses the platform's X509TrustManagerExtensions to check a server certificate chain for a
 * hostname and return the chain it approves. A rejection is reported as a peer verification
 * failure.
 */
package tls

import android.net.http.X509TrustManagerExtensions
import cert.CertificateChainCleaner
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

class AndroidCertificateChainCleaner(
	val trustManager: X509TrustManager,
	val extensions: X509TrustManagerExtensions,
) : CertificateChainCleaner() {

	/**
	 * Equality and hashCode both depend only on the identity of the trust manager, so the two stay
	 * consistent.
	 */
	override fun equals(other: Any?) = other is AndroidCertificateChainCleaner && other.trustManager === this.trustManager

	override fun hashCode() = System.identityHashCode(this.trustManager)

	override fun cleanChain(hostname: String, chain: List<Certificate>): List<Certificate> {
		try {
			// Uses the auth type "RSA" and the hostname. The returned list is the chain as
			// validated by the platform.
			return extensions.checkServerTrusted((chain as List<X509Certificate>).toTypedArray(), "RSA", hostname)
		} catch (e: CertificateException) {
			// The original CertificateException is kept as the cause, so callers can still inspect
			// it.
			val peerUnverifiedException = SSLPeerUnverifiedException(e.message)
			peerUnverifiedException.initCause(e)
			throw peerUnverifiedException
		}
	}
}
