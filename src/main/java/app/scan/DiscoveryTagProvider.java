/*
 * Zero-argument function returning Tags.of("discovery"); the shared INSTANCE can be passed
 * wherever a Function0 tag supplier is expected.
 */
package app.scan;

import app.tag.Tags;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DiscoveryTagProvider extends Lambda implements Function0 {
	public static final DiscoveryTagProvider INSTANCE = new DiscoveryTagProvider(0);

	public DiscoveryTagProvider(int arity) {
		super(arity);
	}

	public final Object invoke() {
		// Supplies the tag named "discovery" on each call.
		return Tags.of("discovery");
	}
}
