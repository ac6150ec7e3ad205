/*
 * ErrorReporter.report drops any error for which this returns false.
 */
package app.runtime;

/**
 * Decides whether an error goes on to be reported.
 */
public interface ErrorFilter {

    boolean isRetryable(Throwable t);
}
