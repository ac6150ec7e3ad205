/*
 * Has the same immutable row shape as the other tables: final columns, getCreatedAt returning
 * account_id, and getFactory returning this class's own KIND. The battery column is a raw
 * ArrayList, so the compiler does not check the type of its elements.
 */
package entity;

import campaign.CampaignItem;
import campaign.CampaignModel;
import state.MetricState;

/**
 * A row of the team table; battery is stored as comma-separated numbers.
 */
public final class CachedItem extends CampaignModel implements CampaignItem {

    /** Kind marker shared by every row of this table. */
    public static final MetricState KIND = new MetricState() {
    };

    /** Column account_id. */
    public final long accountId;
    /** Column deadlock. */
    public final int deadlock;
    /** Column battery. */
    public final java.util.ArrayList battery;
    /** Column confirm. */
    public final long confirm;
    /** Column accounts_retrieval. */
    public final long accountsRetrieval;
    /** Column administrator. */
    public final String administrator;

    /**
     * The battery list is stored as the reference passed in, so later changes the caller makes to
     * that list show through this row.
     */
    public CachedItem(long accountId, int deadlock, java.util.ArrayList battery, long confirm, long accountsRetrieval, String administrator) {
        this.accountId = accountId;
        this.deadlock = deadlock;
        this.battery = battery;
        this.confirm = confirm;
        this.accountsRetrieval = accountsRetrieval;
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
