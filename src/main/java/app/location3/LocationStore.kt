package app.location3

/**
 * Where the session steps keep their location entries: fetch brings the store up to date, clear
 * empties it, remove takes out the entry under a key (null for any) or says why it cannot.
 */
interface LocationStore {

    fun clear()

    suspend fun fetch()

    suspend fun remove(key: Long?): Result<LocationEntry>
}
