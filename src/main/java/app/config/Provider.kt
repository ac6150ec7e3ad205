package app.config

/**
 * A job waiting for the location scope's next rebuild.
 */
interface Provider

/**
 * A waiting job that is a plain function, run directly.
 */
class SupplierProvider(@JvmField val supplier: () -> Any?) : Provider

/**
 * A waiting job that suspends, run as a coroutine.
 */
class ProviderWrapper(@JvmField val block: suspend () -> Unit) : Provider
