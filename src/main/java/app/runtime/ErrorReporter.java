/*
 * Static error sink, configured through two volatile fields that any thread may set: an optional
 * filter and an optional handler.
 */
package app.runtime;

import android.util.Log;

import binding.ModelBinding;

/**
 * Where the SDK reports the errors it catches. The filter, when set, drops the errors it does not
 * pass; the handler's dispatch gets the others, and without a handler they are logged.
 */
public final class ErrorReporter {
    public static final ErrorReporter INSTANCE = new ErrorReporter();

    public static volatile ErrorFilter filter;

    public static volatile ModelBinding handler;

    public static void report(Throwable t) {
        // Each field is read once into a local, so a concurrent change cannot split the check from
        // the use.
        ErrorFilter errorFilter = filter;
        if (errorFilter != null && !errorFilter.isRetryable(t)) {
            return;
        }
        ModelBinding binding = handler;
        // A handler whose dispatch is null counts as no handler, and the error is logged as a
        // warning.
        if (binding != null && binding.dispatch != null) {
            binding.dispatch.invoke(t);
        } else {
            Log.w("geo-truth", "error", t);
        }
    }

    /**
     * Like report, but a failure while reporting is swallowed.
     */
    public static void reportQuietly(Throwable t) {
        try {
            report(t);
        } catch (Throwable ignored) {
            // reporting must not fail the caller
        }
    }
}
