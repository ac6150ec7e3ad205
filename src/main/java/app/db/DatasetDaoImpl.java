package app.db;

/**
 * DAO of the dataset table. The term database names it in its field list and its type converter map;
 * nothing in the code calls a query on it.
 */
public final class DatasetDaoImpl {
}
