package resource;

/**
 * The part of a containers row the error handler binding loads its resources from.
 */
public interface ResourceLoader {
}
