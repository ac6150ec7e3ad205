package flow.empty;

import flowsource.FlowSource;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

/**
 * Disabled source: both flow methods return the same FlowKt.emptyFlow() value, and isEnabled reports false.
 */
public final class NoOpSource implements FlowSource {

    @Override
    public final Flow flow() {
        return FlowKt.emptyFlow();
    }

    @Override
    public final Flow flowFor(long value) {
        return FlowKt.emptyFlow();
    }

    @Override
    public final Object isEnabled(Continuation continuation) {
        return Boolean.FALSE;
    }
}
