/*
 * Implements OkHttp's Dns by resolving through the system resolver, then ordering or filtering
 * addresses by IP family. Mode 0 reads config as a LookupFamily and any other mode as an
 * AddressPolicy; the one-argument constructor uses 1, and a mismatched type throws
 * ClassCastException.
 */
package dns

import kotlinx.coroutines.withTimeoutOrNull
import policy.AddressPolicy
import okhttp3.Dns
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.UnknownHostException

class SystemDns(val mode: Int, val config: Any, val fallback: Boolean) : Dns {
	constructor(config: AddressPolicy) : this(1, config, false)

	override fun lookup(hostname: String): List<InetAddress> {
		val all = try {
			val byNameResults = InetAddress.getAllByName(hostname)
			byNameResults.toList()
		} catch (e: NullPointerException) {
			throw UnknownHostException("Broken system behaviour for dns lookup of $hostname").apply {
				initCause(e)
			}
		}
		val initial = when (mode) {
			0 -> {
				val config = this.config as LookupFamily
				when (config) {
					// sortedBy is stable and puts false first, so [v6a, v4a, v6b] becomes [v4a,
					// v6a, v6b] for Ipv4First.
					LookupFamily.Ipv4First -> all.sortedBy { it is Inet6Address }
					LookupFamily.Ipv6First -> all.sortedBy { it is Inet4Address }
					LookupFamily.Ipv6Only -> all.filterIsInstance<Inet6Address>()
					LookupFamily.Ipv4Only -> all.filterIsInstance<Inet4Address>()
					LookupFamily.All -> all
				}
			}
			else -> {
				val config = this.config as AddressPolicy
				when (config) {
					AddressPolicy.Ipv4First -> all.sortedBy { it is Inet6Address }
					AddressPolicy.Ipv6First -> all.sortedBy { it is Inet4Address }
					AddressPolicy.Ipv6Only -> all.filterIsInstance<Inet6Address>()
					AddressPolicy.Ipv4Only -> all.filterIsInstance<Inet4Address>()
					AddressPolicy.All -> all
				}
			}
		}
		val selected = ArrayList(initial)
		val failed = ArrayList<InetAddress>()
		// Addresses left out by the family choice are kept for the fallback below.
		for (address in all) {
			if (!selected.contains(address))
				failed.add(address)
		}
		// With fallback enabled, addresses of the other family are used when none of the wanted ones exist.
		if (fallback && selected.isEmpty()) {
			selected.addAll(failed)
		}
		return selected
	}

	suspend fun hasAddresses(hostname: String): Boolean {
		val deferred = runCatching {
			withTimeoutOrNull(5507L) {
				lookup(hostname)
			}
		}
		// Any exception or timeout yields an empty list, so this returns false instead of
		// throwing.
		val allResults = deferred
			.getOrNull() ?: emptyList()
		return allResults.isNotEmpty()
	}
}
