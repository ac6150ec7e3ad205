package app.statemachine

import app.cache.CachedItem
import app.config.SyncConfig
import app.db.TermRepository
import app.entry.SyncEntry
import app.outcome.EmptyOutcome
import app.outcome.FoundOutcome
import app.outcome.MissingOutcome
import app.result.Failure
import app.result.Result
import app.result.Success
import app.result.getOrNull
import app.result.getOrThrow
import app.result.toResult
import app.retry.checkAttempt
import app.validation.NamePair
import app.wire.PrimarySyncRequest
import app.wire.SecondarySyncRequest
import app.wire.SyncRequest
import kotlinx.coroutines.delay

/**
 * Keeps the locally stored sync entries in line with the cached remote status.
 */
class SyncRepository(
    val config: SyncConfig,
    val source: TermRepository
) {
    /**
     * Writes a new entry for termId unless an entry for it already has the same status and the
     * newest entry by encounter is not status 1, in which case that entry is returned unchanged;
     * entries must be the full stored list, because both lookups scan it.
     */
    fun upsertEntry(
        termId: Int,
        status: Int,
        entries: List<SyncEntry>,
        encounter: Long,
        activeTermId: Int?
    ): Result<SyncEntry> {
        val sorted = entries.sortedBy { it.createdAt }
        // On equal encounters maxByOrNull keeps the first match, which after sorting is the
        // earliest created.
        val latest = sorted.maxByOrNull { it.encounter }
        val latestPending = latest != null && latest.status == 1
        val existing = sorted.firstOrNull { it.termId == termId }
        if (existing != null) {
            if (existing.status != status) {
                // The result of invalidating the cached item is dropped, so a failed invalidation
                // never stops the save below.
                runCatching { source.store.invalidate(encounter, setOf(CachedItem.KEY)) }.toResult()
                return source.saveEntry(
                    SyncEntry(termId, status, encounter, System.currentTimeMillis(), activeTermId, null, null)
                )
            }
            if (!latestPending) {
                return Success(existing)
            }
            runCatching { source.store.invalidate(encounter, setOf(CachedItem.KEY)) }.toResult()
        }
        // Reached when termId has no entry yet, which saves without invalidating, or when the
        // newest entry is status 1, which saves after invalidating.
        return source.saveEntry(
            SyncEntry(termId, status, encounter, System.currentTimeMillis(), activeTermId, null, null)
        )
    }

    suspend fun notifyChanges(termIds: List<Int>, status: Int, encounter: Long): Result<SyncEntry> {
        val entries = when (val result = source.getAllTerms()) {
            is Failure -> return Failure(result.error)
            is Success -> result.value
        }
        // Null when the lookup throws or no valid cached item exists, and then every saved entry
        // gets a null activeTermId.
        val activeTermId = runCatching {
            source.store.database.getItem().findValidItem(System.currentTimeMillis())
        }.toResult().getOrNull()?.termId
        // Every call sees the same snapshot, so a repeated termId is saved once per occurrence;
        // a failed save ends the call with its failure.
        for (termId in termIds) {
            val saved = upsertEntry(termId, status, entries, encounter, activeTermId)
            if (saved is Failure) return Failure(saved.error)
        }
        // The per-group results of syncing the current request are discarded, and the answer comes
        // from resolveEntry over all entries.
        fetchRequest()
        return resolveEntry(false)
    }

    /**
     * Exceptions from any getOrThrow are caught by runCatching and come back as a Failure, not
     * thrown to the caller.
     */
    suspend fun findPendingOutcome() = runCatching {
        val pending = source.getAllTerms().getOrThrow().filter { it.status == 3 }
        if (pending.isEmpty()) {
            EmptyOutcome
        } else {
            val request = source.store.tokenProvider.get().currentRequest().getOrThrow()
            val match = pending.firstOrNull { it.matches(request) }
            // With no match, the last status 3 entry in the order getAllTerms returned is
            // reported.
            if (match != null) FoundOutcome(match) else MissingOutcome(pending.last())
        }
    }.toResult()

    /**
     * Sends every entry whose hashes do not match request, one submitEntries call per status and
     * encounter pair, then stores the request's address hash on each sent entry; the flat result
     * list holds one result per entry, in groupBy's first-appearance order.
     */
    suspend fun syncGroups(request: SyncRequest): List<Result<*>> {
        // The Failure return inside this inline lambda leaves syncGroups directly, and any
        // exception becomes a single-element failure list.
        return runCatching {
            val allItems = when (val result = source.getAllTerms()) {
                is Failure -> return listOf(Failure(result.error))
                is Success -> result.value
            }
            val notInGroup = allItems.filter { !it.matches(request) }
            val results = ArrayList<Result<*>>()
            for ((status, items) in notInGroup.groupBy { it.status }) {
                val statusResults = ArrayList<Result<*>>()
                for ((encounter, allEntities) in items.groupBy { it.encounter }) {
                    val termIds = allEntities.map { it.termId }
                    // Each group takes the activeTermId of its last entry.
                    val activeTermId = allEntities.lastOrNull()?.activeTermId
                    val response = source.submitEntries(
                        status,
                        termIds,
                        encounter,
                        activeTermId,
                        listOf(NamePair(request.label, request.address))
                    )
                    // A failed submission marks every entry of the group failed and saves none of
                    // them.
                    val transformed = when (response) {
                        is Failure -> allEntities.map { Failure(response.error) }
                        is Success -> allEntities.map { entity ->
                            val hash = source.hashToken(request.address)
                            // The request type chooses which of the two hash slots gets the hash,
                            // and the other slot keeps its old value.
                            val updated = when (request) {
                                is SecondarySyncRequest -> entity.copy(secondaryHash = hash)
                                is PrimarySyncRequest -> entity.copy(primaryHash = hash)
                            }
                            source.saveEntry(updated)
                        }
                    }
                    statusResults.addAll(transformed)
                }
                results.addAll(statusResults)
            }
            results
        }.getOrElse { listOf(Failure(it)) }
    }

    /**
     * Returns the fetch result whether or not storing it locally succeeds.
     */
    suspend fun resolveItem(refresh: Boolean): Result<CachedItem> {
        val result = fetchRemote(refresh)
        if (result is Success) {
            val entity = result.value
            // The id of the stored row is not needed here
            runCatching { source.store.database.dao(CachedItem.KEY).insert(entity) }.toResult()
        }
        return result
    }

    /**
     * An entry matches when either stored hash equals the hash of the request's address.
     */
    fun SyncEntry.matches(request: SyncRequest): Boolean {
        val hash = source.hashToken(request.address)
        return primaryHash == hash || secondaryHash == hash
    }

    /**
     * Picks the entry to report: the earliest status 3 entry, or the current term's entry when the
     * newest entry is status 1 or 2, or a fallback term's entry when the current term has none, or
     * else a fresh status 0 entry.
     */
    suspend fun resolveStatus(): Result<SyncEntry> {
        val current = when (val r = loadCached(true)) {
            is Failure -> return Failure(r.error)
            is Success -> r.value
        }
        val allItems = when (val result = source.getAllTerms()) {
            is Failure -> return Failure(result.error)
            is Success -> result.value
        }
        val items = allItems.sortedBy { it.createdAt }
        val item = items.firstOrNull { it.status == 3 }
        if (item != null) {
            return Success(item)
        }
        val latest = items.lastOrNull()
            ?: return Success(SyncEntry(current.termId, 0, 0L, System.currentTimeMillis(), null, null, null))
        val forCurrentTerm = items.firstOrNull { it.termId == current.termId }
        val fallback = items.firstOrNull { current.fallbackTermIds.contains(it.termId) }
        // When the current term has an entry but the newest entry's status is neither 1 nor 2, no
        // branch below returns that entry, and the default status 0 entry is returned.
        return if (forCurrentTerm != null && latest.status == 1) {
            if (forCurrentTerm.status == 2) {
                // Only the returned copy changes from status 2 to 1, and nothing is saved.
                Success(forCurrentTerm.copy(status = 1))
            } else {
                Success(forCurrentTerm)
            }
        } else if (forCurrentTerm != null && latest.status == 2) {
            Success(forCurrentTerm)
        } else if (forCurrentTerm == null && fallback != null) {
            Success(fallback)
        } else {
            Success(SyncEntry(current.termId, 0, 0L, System.currentTimeMillis(), null, null, null))
        }
    }

    suspend fun fetchRemote(refresh: Boolean): Result<CachedItem> {
        return runCatching {
            if (!refresh) {
                source.fetchStatus().getOrThrow()
            } else {
                // Retries with exponential backoff, capped at the configured maximum delay
                var lastError: Throwable = IllegalStateException()
                var currentDelay = 284L
                var attempt = 0
                // With maxAttempts 0 or less, no fetch runs and the initial IllegalStateException
                // is thrown.
                while (attempt < config.maxAttempts) {
                    val attemptResult = runCatching { source.fetchStatus().getOrThrow() }
                    val checked = checkAttempt(attemptResult)
                    checked.exceptionOrNull()?.let { lastError = it }
                    checked.getOrNull()?.let { return@runCatching it }
                    // Waits after each failed attempt, the last one too, with delays of 284, 701
                    // and then 1731 ms, truncated, until the cap is reached.
                    delay(currentDelay)
                    currentDelay = (currentDelay * 2.47).toLong()
                    if (currentDelay > config.maxDelayMillis) {
                        currentDelay = config.maxDelayMillis
                    }
                    attempt++
                }
                // Only an error reported by checkAttempt replaces lastError, so the last such
                // error is the one rethrown.
                throw lastError
            }
        }.toResult()
    }

    suspend fun fetchRequest(): List<Result<*>> {
        // Without a current request nothing is synced, and a single-failure list is returned.
        val request = when (val r = source.store.tokenProvider.get().currentRequest()) {
            is Failure -> return listOf(Failure(r.error))
            is Success -> r.value
        }
        return syncGroups(request)
    }

    /**
     * Checks in this order: earliest status 3 entry, earliest status 1 entry, the current term's
     * entry, a fallback term's entry, and last a new status 0 entry for the current term.
     */
    suspend fun resolveEntry(filterByRequest: Boolean): Result<SyncEntry> {
        val current = when (val r = loadCached(true)) {
            is Failure -> return Failure(r.error)
            is Success -> r.value
        }
        val currentTermId = current.termId
        var entries = when (val result = source.getAllTerms()) {
            is Failure -> return Failure(result.error)
            is Success -> result.value
        }
        if (filterByRequest) {
            val request = when (val r = source.store.tokenProvider.get().currentRequest()) {
                is Failure -> return Failure(r.error)
                is Success -> r.value
            }
            // Keeps only entries whose stored hashes match the current request's address, so
            // another request's entries never decide the result.
            entries = entries.filter { it.matches(request) }
        }
        val sorted = entries.sortedBy { it.createdAt }
        val pending = sorted.firstOrNull { it.status == 3 }
        if (pending != null) {
            return Success(pending)
        }
        val active = sorted.firstOrNull { it.status == 1 }
        if (active != null) {
            return Success(active)
        }
        val forCurrentTerm = sorted.firstOrNull { it.termId == currentTermId }
        if (forCurrentTerm != null) {
            return Success(forCurrentTerm)
        }
        val fallback = sorted.firstOrNull { current.fallbackTermIds.contains(it.termId) }
        if (fallback != null) {
            return Success(fallback)
        }
        return Success(SyncEntry(current.termId, 0, 0L, System.currentTimeMillis(), null, null, null))
    }

    /**
     * A failure anywhere in resolving gives false, the same answer as a resolved entry whose
     * status is not 2.
     */
    suspend fun isAcknowledged(): Boolean {
        val entity = resolveEntry(true).getOrNull()
        return entity != null && entity.status == 2
    }

    /**
     * Serves the cached item while it is valid now and its age is at most cacheTtlMillis (with a
     * 60000 ms TTL, an item exactly 60000 ms old is still served), and otherwise fetches remotely
     * with the given refresh flag.
     */
    suspend fun loadCached(refresh: Boolean): Result<CachedItem> {
        val r = runCatching {
            source.store.database.getItem().findValidItem(System.currentTimeMillis())
        }.toResult()
        // A failed cache lookup is returned at once, with no remote fetch.
        val entity = when (r) {
            is Failure -> return Failure(r.error)
            is Success -> r.value
        }
        if (entity != null) {
            val fetchedAt = entity.fetchedAt
            if (System.currentTimeMillis() - fetchedAt <= config.cacheTtlMillis) {
                return Success(entity)
            }
        }
        return resolveItem(refresh)
    }
}
