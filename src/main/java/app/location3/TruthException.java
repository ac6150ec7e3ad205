package app.location3;

/**
 * Base type for errors here; extends Throwable directly, not Exception.
 */
public abstract class TruthException extends Throwable {
}
