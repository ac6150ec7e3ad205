/*
 * Marker interface that extends eg.b_2 and declares nothing else.
 */
package rx.core;

public interface ChainedSubject extends eg.b_2 {
}
