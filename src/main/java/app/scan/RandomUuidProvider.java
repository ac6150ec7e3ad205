/*
 * Zero-argument function that wraps a freshly generated random UUID string in a new PacketAddress
 * on every invoke.
 */
package app.scan;

import app.wire.PacketAddress;

import java.util.UUID;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RandomUuidProvider extends Lambda implements Function0 {
	public static final RandomUuidProvider INSTANCE = new RandomUuidProvider(0);

	public RandomUuidProvider(int arity) {
		super(arity);
	}

	public final Object invoke() {
		return new PacketAddress(UUID.randomUUID().toString());
	}
}
