package app.sources

/**
 * Where a catalog loader gets its entries.
 */
interface CatalogSource
