/*
 * Zero-argument function returning Tags.of("delayed"); the shared INSTANCE serves wherever a
 * Function0 tag supplier is expected.
 */
package app.scan;

import app.tag.Tags;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DelayedTagProvider extends Lambda implements Function0 {
	public static final DelayedTagProvider INSTANCE = new DelayedTagProvider(0);

	public DelayedTagProvider(int arity) {
		super(arity);
	}

	public final Object invoke() {
		// Supplies the tag named "delayed" on each call.
		return Tags.of("delayed");
	}
}
