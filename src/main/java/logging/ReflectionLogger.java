package logging;

/**
 * Where reflection access problems are told; it keeps no state.
 */
public final class ReflectionLogger {
}
