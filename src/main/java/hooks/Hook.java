/*
 * The result is typed Object, so callers cast it to the type they expect.
 */
package hooks;

/**
 * Makes a new instance of the type it was built for.
 */
public interface Hook {

    Object newReflectedInstance();
}
