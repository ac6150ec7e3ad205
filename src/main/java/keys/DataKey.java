package keys;

/**
 * The kind marker a stored row carries; the term database picks the DAO of a row by it.
 */
public abstract class DataKey {
}
