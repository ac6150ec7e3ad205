package probe;

/**
 * The class the class-loading probe builds; being able to build it is all the probe asks.
 */
public final class ProbeTarget {
}
