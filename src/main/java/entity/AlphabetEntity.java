/*
 * An immutable row holder: every column is a final field set once by the constructor. getCreatedAt
 * returns the account_id column, not a separate timestamp field. getFactory returns the class's
 * shared KIND marker, so every row of this class reports the same object.
 */
package entity;

import app.level.Rank;
import campaign.CampaignItem;
import campaign.CampaignModel;
import state.MetricState;

/**
 * A row of the alphabet table.
 */
public final class AlphabetEntity extends CampaignModel implements CampaignItem {

    /** Kind marker shared by every row of this table. */
    public static final MetricState KIND = new MetricState() {
    };

    /** Column account_id. */
    public final long accountId;
    /** Column article. */
    public final String article;
    /** Column attempts. */
    public final long attempts;
    /** Column administrator. */
    public final String administrator;
    /** Column hash_error. */
    public final String hashError;
    /** Column tabbed. */
    public final String tabbed;
    /** Column accounts_retrieval. */
    public final long accountsRetrieval;
    /** Column attrib. */
    public final boolean attrib;
    /** Column auth_failed. */
    public final Rank authFailed;
    /** Column thread_interrupted. */
    public final String threadInterrupted;

    /**
     * The arguments follow the field order. Several neighbouring parameters share a type, such as
     * the Strings and the longs, so swapping two of them still compiles.
     */
    public AlphabetEntity(long accountId, String article, long attempts, String administrator, String hashError, String tabbed, long accountsRetrieval, boolean attrib, Rank authFailed, String threadInterrupted) {
        this.accountId = accountId;
        this.article = article;
        this.attempts = attempts;
        this.administrator = administrator;
        this.hashError = hashError;
        this.tabbed = tabbed;
        this.accountsRetrieval = accountsRetrieval;
        this.attrib = attrib;
        this.authFailed = authFailed;
        this.threadInterrupted = threadInterrupted;
    }

    @Override
    public long getCreatedAt() {
        // Anything reading getCreatedAt receives the account_id value.
        return accountId;
    }

    @Override
    public MetricState getFactory() {
        // Every instance returns the same static KIND. Each table class has its own anonymous
        // MetricState, so the markers of two tables are never the same object.
        return KIND;
    }
}
