/*
 * Immutable value that holds one metric row's fields in the MetricBase shape, with equality over
 * all eight fields. The getters return the stored values, except the two tag getters, which return
 * the shared EMPTY marker. A shorter constructor fills the remaining fields with fixed defaults.
 */
package model.metric;

import app.level.Rank;

import app.util.CoreUtils;

import heap.HeapType;

import keys.MetricKey;

import records.MetricBase;

import states.MetricState;

public final class MetricRecord extends MetricBase {
    public final long accountId;
    public final String article;
    public final long attempts;
    public final HeapType handling;
    public final long accountsRetrieval;
    public final String administrator;
    public final boolean attrib;
    public final Rank authFailed;

    public MetricRecord(long accountId, String article, long attempts, HeapType handling, long accountsRetrieval, String administrator, boolean attrib, Rank authFailed) {
        this.accountId = accountId;
        this.article = article;
        this.attempts = attempts;
        this.handling = handling;
        this.accountsRetrieval = accountsRetrieval;
        this.administrator = administrator;
        this.attrib = attrib;
        this.authFailed = authFailed;
    }

    /**
     * The record's accountId becomes 0, article becomes "presenter" and attrib becomes false. The
     * accountId parameter is stored as attempts and is also passed through CoreUtils.formatDate
     * into administrator. Example: passing 42 gives accountId 0 and attempts 42.
     */
    public MetricRecord(long accountId, HeapType handling, long accountsRetrieval, Rank authFailed) {
        this(0, "presenter", accountId, handling, accountsRetrieval, CoreUtils.formatDate(accountId), false, authFailed);
    }

    @Override
    public long getAccountId() {
        return accountId;
    }

    /**
     * Returns the shared EMPTY instance, as getHandlingTag does.
     */
    @Override
    public MetricState getTag() {
        return EMPTY;
    }

    @Override
    public long getAttempts() {
        return attempts;
    }

    @Override
    public MetricKey getHandlingTag() {
        return EMPTY;
    }

    @Override
    public Rank getAuthFailed() {
        return authFailed;
    }

    @Override
    public String getArticle() {
        return article;
    }

    @Override
    public long getAccountsRetrieval() {
        return accountsRetrieval;
    }

    /**
     * Compares field by field; the four reference fields go through CoreUtils.equalsSafe, and the
     * primitives use direct comparison.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MetricRecord)) return false;
        MetricRecord it = (MetricRecord) other;

        long accountIdValue = it.accountId;
        if (accountId != accountIdValue) return false;

        if (!CoreUtils.equalsSafe(article, it.article)) return false;

        long attemptsValue = it.attempts;
        if (attempts != attemptsValue) return false;

        if (!CoreUtils.equalsSafe(handling, it.handling)) return false;

        long attemptsRetrieval = it.accountsRetrieval;
        if (accountsRetrieval != attemptsRetrieval) return false;

        if (!CoreUtils.equalsSafe(administrator, it.administrator)) return false;

        boolean attribValue = it.attrib;
        if (attrib != attribValue) return false;

        if (!CoreUtils.equalsSafe(authFailed, it.authFailed)) return false;
        return true;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Folds in the fields in the same order equals checks them, mixing with a factor of 31 or the
     * CoreUtils helpers. handling and authFailed are dereferenced directly, so both must be
     * non-null for hashCode.
     */
    @Override
    public int hashCode() {
        int result = CoreUtils.combineHashString(Long.hashCode(accountId) * 31, article);
        result = CoreUtils.combineHashLong(attempts, result);
        result = (handling.hashCode() + result) * 31;
        result = CoreUtils.combineHashString(CoreUtils.combineHashLong(accountsRetrieval, result), administrator);
        int attribValue = attrib ? 1 : 0;
        result = (result + attribValue) * 31;
        return authFailed.hashCode() + result;
    }

    /**
     * Single shared instance returned by both tag getters.
     */
    public static final MetricTag EMPTY = new MetricTag();

}
