package app.init;

/**
 * Abstract base implementing Handler that adds no members.
 */
public abstract class AbstractHandler implements Handler {
}
