/*
 * Scan results arrive as untyped Kotlin flows, and isEnabled is a suspend call, so Java callers
 * pass a Continuation.
 */
package flowsource;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * A source of scan results: all of them, those newer than a time, and whether it is on.
 */
public interface FlowSource {
    Flow flow();

    Flow flowFor(long value);

    Object isEnabled(Continuation continuation);
}
