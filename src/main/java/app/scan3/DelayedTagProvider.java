package app.scan3;

import app.tag.Tags;

public final class DelayedTagProvider extends bf.h_2 implements af.a_2 {
	public static final DelayedTagProvider INSTANCE = new DelayedTagProvider(0);

	public DelayedTagProvider(int arity) {
		super(arity);
	}

	public final Object a() {
		// Supplies the tag named "delayed" on each call.
		return Tags.of("delayed");
	}
}
