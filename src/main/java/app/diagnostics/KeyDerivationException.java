package app.diagnostics;

/**
 * The database key could not be derived; the cause says why.
 */
public final class KeyDerivationException extends RuntimeException {

    public KeyDerivationException(Throwable cause) {
        super(cause);
    }
}
