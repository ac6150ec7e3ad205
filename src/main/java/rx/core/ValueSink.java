package rx.core;

/**
 * Implementations receive an emitter through accept.
 */
public interface ValueSink {
    void accept(events.Event emitter);
}
