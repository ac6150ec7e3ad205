/*
 * Extends Throwable directly, so catch (Exception) does not catch its subclasses.
 */
package app.location;

public abstract class TruthException extends Throwable {
}
