package app.catalog

import app.graph.AppGraph
import app.resolve.EntryResolver
import app.sources.CatalogSource
import com.google.gson.JsonObject

/**
 * Loads catalog entries for a graph from a source. settings holds what the resolver reads its
 * defaults from (a "defaults" array); TruthHelper.createCatalogLoader sets the resolver.
 */
class CatalogLoader(val graph: AppGraph, val source: CatalogSource) {
    val settings = JsonObject()
    var resolver: EntryResolver? = null
}
