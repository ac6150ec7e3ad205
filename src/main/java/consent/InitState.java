/*
 * Lists the states an initialization can be in; lookup holds an EnumDefaults created when the enum
 * loads.
 */
package consent;

import defaults.EnumDefaults;

public enum InitState {

    UNKNOWN,
    INITIALIZATION_ERROR,
    SECURITY_ERROR,
    DESTROYED,
    INITIALIZING,
    INITIALIZED,
    PROCESSING,
    ON_HOLD_FOR_CONSENT;

    public static final EnumDefaults lookup;

    static
    {
        lookup = new EnumDefaults();
    }
}
