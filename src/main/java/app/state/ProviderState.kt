package app.state

/**
 * The SDK's provider side, once built: what the account, loader and sync job work against.
 */
interface ProviderState
