package lookup;

/**
 * The table of hidden names the terms repository looks its digest algorithm up in; it holds no
 * decoded names.
 */
public final class LookupTable {
}
