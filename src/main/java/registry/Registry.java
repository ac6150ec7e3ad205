/*
 * Keeps the hub it was built with and one mutable subscription slot. The slot starts null, and
 * each assignment overwrites the previous subscription.
 */
package registry;

/**
 * Holds the trigger subscription the in-app messaging display made on the analytics hub; a new
 * subscription replaces the stored one.
 */
public final class Registry {

    /**
     * The analytics side trigger events come from.
     */
    public interface Hub {
        Object subscribe(String origin, Object listener);
    }

    public final Hub hub;
    public Object subscription;

    public Registry(Hub hub) {
        this.hub = hub;
    }
}
