/*
 * Carries a fixed message; as an IllegalStateException it is unchecked and needs no throws clause.
 */
package app.common;

/**
 * Thrown when a session step runs before a location store has been registered.
 */
public class NotInitializedException extends IllegalStateException {

    public NotInitializedException() {
        super("No location store has been registered");
    }
}
