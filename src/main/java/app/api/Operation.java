/*
 * Single-method contract for a Kotlin suspend call taking an enabled flag.
 */
package app.api;

import kotlin.coroutines.Continuation;

public interface Operation {
	Object run(boolean enabled, Continuation continuation);
}
