/*
 * Holder takes the TermDb from a TaskDispatcher and routes inserts by key, either to an in-memory
 * CachedItems list or to the database's auxCache. invalidate clears that list when its key is
 * among the changed kinds.
 */
package app.prefetch

import app.cache.CachedItem
import app.core.TaskDispatcher
import app.result.Result
import app.wire.SyncRequest
import com.dorrolix.sv.db.TermDb
import java.util.function.Supplier

/**
 * Where the terms sync keeps its data: the term database's handle (dbHolder), the cached remote
 * status (database) and the source of the current request.
 */
class TermStore(
    @JvmField val dbHolder: Holder,
    @JvmField val tokenProvider: Supplier<TokenSource>,
) {
    /**
     * The opened term database and its stores by kind.
     */
    class Holder(@JvmField val handle: TaskDispatcher) {
        @JvmField
        val database: TermDb = handle.target as TermDb

        private val items = CachedItems()

        /**
         * Any key but CachedItem.KEY, null included, goes to auxCache.
         */
        fun daoFor(key: Any?): Inserter = if (key == CachedItem.KEY) items else database.auxCache

        fun dao(key: Any?): Inserter = daoFor(key)

        fun getItem(): CachedItems = items
    }

    /**
     * A store rows are added to; insert gives the row's id.
     */
    interface Inserter {
        fun insert(row: Any?): Long
    }

    /**
     * The cached remote status, kept in memory.
     */
    class CachedItems : Inserter {
        /**
         * Kept in insertion order, and findValidItem scans from the end, so the latest valid item
         * wins. Validity includes the bound: validUntil 100 still matches at now 100.
         */
        private val items = ArrayList<CachedItem>()

        @Synchronized
        override fun insert(row: Any?): Long {
            items.add(row as CachedItem)
            // The id is the list size after adding, so the first row gets 1, and numbering
            // restarts after invalidate.
            return items.size.toLong()
        }

        /**
         * The newest cached status still valid at the given time, or null.
         */
        @Synchronized
        fun findValidItem(now: Long): CachedItem? = items.lastOrNull { it.validUntil >= now }

        @Synchronized
        fun invalidate() {
            items.clear()
        }
    }

    /**
     * Gives the request the entries are currently sent with.
     */
    interface TokenSource {
        fun currentRequest(): Result<SyncRequest>
    }

    @JvmField
    val database: Holder = dbHolder

    /**
     * Drops the cached data of the given kinds after an encounter changed.
     */
    fun invalidate(encounter: Long, keys: Set<Any?>) {
        if (CachedItem.KEY in keys) {
            dbHolder.getItem().invalidate()
        }
    }
}
