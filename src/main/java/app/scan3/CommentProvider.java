package app.scan3;

import app.tag.Tags;

public final class CommentProvider extends bf.h_2 implements af.a_2 {
	public static final CommentProvider INSTANCE = new CommentProvider(0);

	public CommentProvider(int arity) {
		super(arity);
	}

	public final Object a() {
		// Supplies the tag named "comment" on each call.
		return Tags.of("comment");
	}
}
