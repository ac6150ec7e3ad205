package flow.empty;

import flowsource.FlowSource;

import app.flow3.g_2;
import app.flow3.h_2;

import te.e_2;

/**
 * Disabled source: both flow methods return the same g_2.n value, and isEnabled reports false.
 */
public final class NoOpSource implements FlowSource {

    @Override
    public final h_2 flow() {
        return (g_2.n);
    }

    @Override
    public final h_2 flowFor(long value) {
        return (g_2.n);
    }

    @Override
    public final Object isEnabled(e_2 continuation) {
        return (Boolean.FALSE);
    }
}
