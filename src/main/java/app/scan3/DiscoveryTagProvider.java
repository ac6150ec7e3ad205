package app.scan3;

import app.tag.Tags;

public final class DiscoveryTagProvider extends bf.h_2 implements af.a_2 {
	public static final DiscoveryTagProvider INSTANCE = new DiscoveryTagProvider(0);

	public DiscoveryTagProvider(int arity) {
		super(arity);
	}

	public final Object a() {
		// Supplies the tag named "discovery" on each call.
		return Tags.of("discovery");
	}
}
