package app.db.description;

/**
 * DAO of the description table. The term database names it in its field list and its type converter map;
 * nothing in the code calls a query on it.
 */
public final class DescriptionDao_Impl {
}
