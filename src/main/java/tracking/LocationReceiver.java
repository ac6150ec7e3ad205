package tracking;

import callback.Callback;

/**
 * Receives the fixes a location listener or callback hands on.
 */
public interface LocationReceiver extends Callback {
}
