package locking;

/**
 * The lock a location source holds while it changes its registrations.
 */
public final class LocationLock {
}
