package events;

/**
 * The emitter a trigger subscription hands its events to.
 */
public interface Event {
}
