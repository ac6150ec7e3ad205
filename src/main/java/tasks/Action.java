/*
 * Single-method callback type, so a lambda can stand for it.
 */
package tasks;

/**
 * An action run once on request, with no argument and no result.
 */
public interface Action {
    void execute();
}
