package app.resolve

import app.records.CatalogEntry
import app.request.RequestMeta
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Resolves catalog entries against the defaults in the settings: a default matches an entry by
 * its "type" and "target_id".
 */
class EntryResolver(val meta: RequestMeta, settings: JsonObject) {
    val parser = EntryParser(settings)

    fun resolve(type: Int, targetId: Int, defaults: List<JsonElement>, timestamp: Long, extra: Any?): Result<CatalogEntry> =
        runCatching {
            val match = defaults.map { it.asJsonObject }.first {
                it.get("type").asInt == type && it.get("target_id").asInt == targetId
            }
            CatalogEntry(type, targetId, timestamp, timestamp, null, match, extra)
        }
}

/**
 * Reads entry payloads (JSON text) and the settings' "defaults" array (none when absent).
 */
class EntryParser(private val settings: JsonObject) {

    fun parse(payload: String): JsonElement = JsonParser.parseString(payload)

    fun loadDefaults(): Result<List<JsonElement>> = runCatching {
        settings.getAsJsonArray("defaults")?.toList() ?: emptyList()
    }
}
