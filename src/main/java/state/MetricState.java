package state;

/**
 * The kind marker a stored record reports through getFactory; it carries no data.
 */
public abstract class MetricState {
}
