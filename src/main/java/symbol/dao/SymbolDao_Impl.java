package symbol.dao;

/**
 * DAO of the symbol table. The term database names it in its field list and its type converter map;
 * nothing in the code calls a query on it.
 */
public final class SymbolDao_Impl {
}
