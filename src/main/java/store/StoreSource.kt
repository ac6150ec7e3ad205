/*
 * Wraps a KeyStore. query reads every key from SharedPreferences, sorts the keys naturally and
 * keeps the first limit of them. For example, keys c, a, b with limit 2 give a, b.
 */
package store

import android.content.SharedPreferences

/**
 * The SDK's key store; its delegate lists the stored keys.
 */
class StoreSource(@JvmField val delegate: KeyStore) {

    class KeyStore(private val prefs: SharedPreferences) {
        /**
         * The stored keys in order, at most limit of them.
         */
        fun query(limit: Int): List<String> = prefs.all.keys.sorted().take(limit)
    }
}
