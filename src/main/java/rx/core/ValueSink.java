package rx.core;

/**
 * Implementations receive a de.i_2 emitter through accept.
 */
public interface ValueSink {
    void accept(de.i_2 emitter);
}
