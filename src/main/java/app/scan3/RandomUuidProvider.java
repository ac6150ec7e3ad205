package app.scan3;

import app.wire.PacketAddress;

import java.util.UUID;

public final class RandomUuidProvider extends bf.h_2 implements af.a_2 {
	public static final RandomUuidProvider INSTANCE = new RandomUuidProvider(0);

	public RandomUuidProvider(int arity) {
		super(arity);
	}

	/**
	 * Every call yields a new address from a fresh random UUID.
	 */
	public final Object a() {
		return new PacketAddress(UUID.randomUUID().toString());
	}
}
