/*
 * One-method factory; each createStore call returns a new store.
 */
package app.store

/**
 * Makes a new empty store object.
 */
interface StoreFactory {
    fun createStore(): Any
}
