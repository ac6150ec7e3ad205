package consent;

import app.belrilor.TruthHelper;

/**
 * Holds the information that we need to track for a user's opt-in status
 */
public enum ConsentRecord {

    NO_RECORD(0),
    DECLINED(1),
    ACCEPTED(2);

    public static final TruthHelper lookup;

    /**
     * code is set explicitly, so reordering the constants leaves each code unchanged.
     */
    public final int  code;

    static
    {
        lookup  = new TruthHelper(6, 0);
    }

    private ConsentRecord(int aCode)
    {
        this.code = aCode;
    }

}
