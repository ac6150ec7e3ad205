/*
 * Privacy jurisdictions, each with a fixed numeric code. ConsentClickListener logs name(), so
 * renaming a constant changes the analytics value; lookup is built when the enum loads.
 */
package consent;

import app.belrilor.TruthHelper;

public enum Jurisdiction {
    UNKNOWN(0),
    GENERAL(1),
    GDPR(2),
    CCPA_CPRA(3),
    PIPA(4),
    USVA(5),
    USCO(6),
    USUT(7),
    USCT(8),
    USFL(9),
    USNJ(10),
    USTX(11),
    USMT(12),
    USIA(13),
    USDE(14),
    USNH(15),
    USOR(16),
    USNE(17);

    public static final TruthHelper lookup;

    public final int  code;

    static
    {
        lookup  = new TruthHelper(7, 0);
    }

    private Jurisdiction(int aCode)
    {

        this.code = aCode;
    }
}
