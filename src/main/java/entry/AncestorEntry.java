/*
 * An immutable row holder like the other tables. Every column is a final field set once by the
 * constructor, getCreatedAt returns account_id, and getFactory returns this class's own KIND. Some
 * numeric columns are boxed types that can hold null, unlike the primitive ones.
 */
package entry;

import campaign.CampaignItem;
import campaign.CampaignModel;
import state.MetricState;

/**
 * A row of the ancestor table.
 */
public final class AncestorEntry extends CampaignModel implements CampaignItem {

    /** Kind marker shared by every row of this table. */
    public static final MetricState KIND = new MetricState() {
    };

    /** Column account_id. */
    public final long accountId;
    /** Column acquire. */
    public final long acquire;
    /** Column applied. */
    public final long applied;
    /** Column arrangement. */
    public final double arrangement;
    /** Column decoder. */
    public final double decoder;
    /** Column focused. */
    public final String focused;
    /** Column hide_status_bar. */
    public final Double hideStatusBar;
    /** Column masked_adobe_id. */
    public final Float maskedAdobeId;
    /** Column member. */
    public final Float member;
    /** Column monitor. */
    public final Float monitor;
    /** Column path. */
    public final Float path;
    /** Column attrib. */
    public final boolean attrib;
    /** Column administrator. */
    public final String administrator;

    /**
     * Takes thirteen arguments with runs of the same type: three longs, two doubles and four
     * Floats. Values must be passed in exactly the field order, since a swap still compiles.
     */
    public AncestorEntry(long accountId, long acquire, long applied, double arrangement, double decoder, String focused, Double hideStatusBar, Float maskedAdobeId, Float member, Float monitor, Float path, boolean attrib, String administrator) {
        this.accountId = accountId;
        this.acquire = acquire;
        this.applied = applied;
        this.arrangement = arrangement;
        this.decoder = decoder;
        this.focused = focused;
        // hideStatusBar and the four Float fields may be null; unboxing a null into a primitive
        // throws NullPointerException.
        this.hideStatusBar = hideStatusBar;
        this.maskedAdobeId = maskedAdobeId;
        this.member = member;
        this.monitor = monitor;
        this.path = path;
        this.attrib = attrib;
        this.administrator = administrator;
    }

    @Override
    public long getCreatedAt() {
        // Anything reading getCreatedAt receives the account_id value.
        return accountId;
    }

    @Override
    public MetricState getFactory() {
        // Every instance returns the same static KIND, and no other table class shares that
        // object.
        return KIND;
    }
}
