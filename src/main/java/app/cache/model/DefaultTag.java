/*
 * Empty concrete subtype of t9.a_2 that adds no members of its own.
 */
package app.cache.model;

public final class DefaultTag extends t9.a_2 {
}
