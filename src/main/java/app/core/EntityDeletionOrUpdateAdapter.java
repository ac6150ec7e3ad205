package app.core;

/**
 * Marks the dispatcher as one of the SDK's statement adapters; it declares no members.
 */
public interface EntityDeletionOrUpdateAdapter {
}
