package plugin.noop;

import java.util.List;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.Flow;

import app.metrics.LocationRequestSpec;

import kotlin.Unit;

import app.provider.ConfigSource;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.Continuation;

/**
 * ConfigSource that does nothing. Both loads return Unit.INSTANCE and never use the continuation, listKeys
 * returns CollectionsKt.emptyList(), and reset has no effect.
 */
public final class NoOpHandler implements ConfigSource {
    @Override
    public final Object fetchConfig(Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public final List listKeys() {
        return CollectionsKt.emptyList();
    }

    @Override
    public final Object loadConfig(Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public final Flow createSession(LocationRequestSpec statsSnapshot) {
        return FlowKt.emptyFlow();
    }

    @Override
    public final void reset() {
    }
}
