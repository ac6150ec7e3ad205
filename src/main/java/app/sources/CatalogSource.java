package app.sources;

/**
 * Where a catalog loader takes its entries from.
 */
public interface CatalogSource {
}
