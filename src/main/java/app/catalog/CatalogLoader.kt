/*
 * Holds the graph and source a catalog load uses, an insertion-ordered settings map, and a
 * resolver that stays null until assigned.
 */
package app.catalog

import app.graph.AppGraph
import app.resolve.EntryResolver
import app.sources.CatalogSource

/**
 * Loads the catalog from its source; its resolver is set once the stored entries are read.
 */
class CatalogLoader(@JvmField val graph: AppGraph, @JvmField val source: CatalogSource) {
    @JvmField
    val settings: MutableMap<String, Any?> = LinkedHashMap()

    @JvmField
    var resolver: EntryResolver? = null
}
