package plugin.noop;

import java.util.List;

import app.flow3.g_2;
import app.flow3.h_2;

import app.metrics.StatsSnapshot;

import pe.i_2;

import app.provider.ConfigSource;

import qe.r_2;

import te.e_2;

/**
 * ConfigSource that does nothing. Both loads return i_2.a and never use the continuation, listKeys
 * returns r_2.n, and reset has no effect.
 */
public final class NoOpHandler implements ConfigSource {
    @Override
    public final Object fetchConfig(e_2 continuation) {
        return i_2.a;
    }

    @Override
    public final List listKeys() {
        return r_2.n;
    }

    @Override
    public final Object loadConfig(e_2 continuation) {
        return i_2.a;
    }

    @Override
    public final h_2 createSession(StatsSnapshot statsSnapshot) {
        return g_2.n;
    }

    @Override
    public final void reset() {
    }
}
