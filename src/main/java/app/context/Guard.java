/*
 * Holds a single shared monitor: blocks that synchronize on lock run one at a time.
 */
package app.context;

/**
 * Lock for the reads of the data-collection settings.
 */
public final class Guard {

    public static final Object lock = new Object();
}
