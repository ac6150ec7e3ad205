/*
 * An IllegalArgumentException carrying no message, cause or extra state.
 */
package app.validation;

public final  class InvalidInputException extends IllegalArgumentException {
    public   InvalidInputException() {}
}
