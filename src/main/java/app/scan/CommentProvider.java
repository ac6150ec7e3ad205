/*
 * Zero-argument function whose invoke returns the Tags value built from the string "comment",
 * shared through one static INSTANCE.
 */
package app.scan;

import app.tag.Tags;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CommentProvider extends Lambda implements Function0 {
	public static final CommentProvider INSTANCE = new CommentProvider(0);

	public CommentProvider(int arity) {
		super(arity);
	}

	public final Object invoke() {
		return Tags.of("comment");
	}
}
