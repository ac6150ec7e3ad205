/*
 * Takes an Object, so the receiver checks whether it got one fix or a list.
 */
package callback;

/**
 * Gets what a location listener hands on: one fix or a list of fixes.
 */
public interface Callback {
    void invoke(Object value);
}
