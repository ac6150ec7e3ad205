/*
 * Immutable auth_expired row, both a CampaignModel and a CampaignItem. The constructor sets every
 * column once. The overrides report accountId as the creation time and the shared KIND as the
 * factory.
 */
package app.prefetch;

import app.level.Rank;
import campaign.CampaignItem;
import campaign.CampaignModel;
import state.MetricState;

/**
 * A row of the auth_expired table.
 */
public final class AuthExpiredEntry extends CampaignModel implements CampaignItem {

    /** Kind marker shared by every row of this table. */
    public static final MetricState KIND = new MetricState() {
    };

    /** Column account_id. */
    public final long accountId;
    /** Column starts. */
    public final int starts;
    /** Column article. */
    public final String article;
    /** Column attempts. */
    public final long attempts;
    /** Column accounts_retrieval. */
    public final long accountsRetrieval;
    /** Column administrator. */
    public final String administrator;
    /** Column attrib. */
    public final boolean attrib;
    /** Column auth_failed. */
    public final Rank authFailed;

    /**
     * No argument is checked; article, administrator and authFailed are stored even when null.
     */
    public AuthExpiredEntry(long accountId, int starts, String article, long attempts, long accountsRetrieval, String administrator, boolean attrib, Rank authFailed) {
        this.accountId = accountId;
        this.starts = starts;
        this.article = article;
        this.attempts = attempts;
        this.accountsRetrieval = accountsRetrieval;
        this.administrator = administrator;
        this.attrib = attrib;
        this.authFailed = authFailed;
    }

    @Override
    public long getCreatedAt() {
        // Example: accountId 7 reports creation time 7, whatever attempts or accountsRetrieval
        // hold.
        return accountId;
    }

    @Override
    public MetricState getFactory() {
        // Returns the same KIND object for every instance, so all auth_expired rows share one kind
        // by identity.
        return KIND;
    }
}
