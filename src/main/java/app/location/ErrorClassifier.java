/*
 * Only an IOException or one of its subclasses counts; null and every other throwable give false.
 */
package app.location;

import java.io.IOException;

/**
 * Tells the errors worth another attempt: input/output failures.
 */
public final class ErrorClassifier {

    public static boolean isRetryable(Throwable t) {
        return t instanceof IOException;
    }
}
