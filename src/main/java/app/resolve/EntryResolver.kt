/*
 * Holds a request's meta and settings beside a JSON Parser. resolve matches only on type and
 * target id, so the timestamp and name it receives do not affect the result.
 */
package app.resolve

import app.records.CatalogEntry
import app.request.RequestMeta
import com.google.gson.JsonElement
import com.google.gson.JsonParser

/**
 * Resolves catalog entries for a request: the parser reads a stored payload as JSON; resolve finds
 * the entry of a type and target among the defaults.
 */
class EntryResolver(@JvmField val meta: RequestMeta, @JvmField val settings: Map<String, Any?>) {

    class Parser {
        fun parse(payload: String): JsonElement = JsonParser.parseString(payload)

        /**
         * The default entries: none are bundled.
         */
        fun loadDefaults(): Result<List<CatalogEntry>> = Result.success(emptyList())
    }

    @JvmField
    val parser = Parser()

    /**
     * Example: two defaults of type 1 for target 3 give the first one; no match gives a failure
     * carrying NoSuchElementException.
     */
    fun resolve(type: Int, targetId: Int, defaults: List<CatalogEntry>, timestamp: Long, name: String?): Result<CatalogEntry> =
        defaults.firstOrNull { it.type == type && it.targetId == targetId }
            ?.let { Result.success(it) }
            ?: Result.failure(NoSuchElementException("no entry of type $type for $targetId"))
}
