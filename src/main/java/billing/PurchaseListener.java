package billing;

/**
 * Marks a screen waiting on an in-app purchase; SatelliteSettings keeps these in pendingEntries.
 * The purchase answer itself arrives through the screen's onActivityResult.
 */
public interface PurchaseListener {
}
