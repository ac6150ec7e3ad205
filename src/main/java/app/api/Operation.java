package app.api;

import te.e_2;

/**
 * Single-method contract taking an enabled flag and a continuation; the result comes back as an
 * untyped Object.
 */
public interface Operation {
	Object run(boolean enabled, e_2 continuation);
}
