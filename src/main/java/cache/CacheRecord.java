/*
 * Immutable value record with fifteen fields, set by a single constructor, extending
 * CampaignModel. equals compares every field and returns false at the first mismatch. hashCode
 * folds the same fields in the same order, so equal records hash alike. getFactory returns the one
 * static RecordFactory held by the class, and getCreatedAt exposes the creation time to the base
 * type.
 */
package cache;

import campaign.CampaignModel;

import state.MetricState;

import app.util.CoreUtils;

public final class CacheRecord extends CampaignModel {
    /**
     * Shared by every record: getFactory returns this same instance each time rather than creating
     * one.
     */
    public static final RecordFactory factory = new RecordFactory();
    public final long createdAt;
    public final String description;
    public final String iconUrl;
    public final boolean isFavorite;
    public final boolean isHidden;
    public final String language;
    public final String locale;
    public final String name;
    public final String notes;
    public final String sourceUrl;
    public final String tag;
    public final String thumbnailUrl;
    public final long updatedAt;
    public final String category;
    public final int rating;

    /**
     * Parameter order differs from the field declaration order, so callers must follow this list.
     * For example, rating is the ninth argument, updatedAt the thirteenth and notes the last.
     */
    public CacheRecord(long createdAt, String name, String description, String thumbnailUrl, String iconUrl, String sourceUrl, String category, String language, int rating, String tag, boolean isFavorite, boolean isHidden, long updatedAt, String locale, String notes) {
        this.createdAt = createdAt;
        this.name = name;
        this.description = description;
        this.thumbnailUrl = thumbnailUrl;
        this.iconUrl = iconUrl;
        this.sourceUrl = sourceUrl;
        this.category = category;
        this.language = language;
        this.rating = rating;
        this.tag = tag;
        this.isFavorite = isFavorite;
        this.isHidden = isHidden;
        this.updatedAt = updatedAt;
        this.locale = locale;
        this.notes = notes;
    }

    @Override
    public final MetricState getFactory() {
        return factory;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The class is final, so this instanceof acts as an exact type check. A null argument also
        // fails here.
        if (!(other instanceof CacheRecord)) {
            return false;
        }
        CacheRecord record = (CacheRecord) other;
        // Fields are checked in constructor order. Primitives use !=, and strings go through
        // CoreUtils.equalsSafe.
        if (this.createdAt != record.createdAt) {
            return false;
        }
        if (!CoreUtils.equalsSafe(this.name, record.name)) {
            return false;
        }
        if (!CoreUtils.equalsSafe(this.description, record.description)) {
            return false;
        }
        if (!CoreUtils.equalsSafe(this.thumbnailUrl, record.thumbnailUrl)) {
            return false;
        }
        if (!CoreUtils.equalsSafe(this.iconUrl, record.iconUrl)) {
            return false;
        }
        if (!CoreUtils.equalsSafe(this.sourceUrl, record.sourceUrl)) {
            return false;
        }
        if (!CoreUtils.equalsSafe(this.category, record.category)) {
            return false;
        }
        if (!CoreUtils.equalsSafe(this.language, record.language)) {
            return false;
        }
        if (this.rating != record.rating) {
            return false;
        }
        if (!CoreUtils.equalsSafe(this.tag, record.tag)) {
            return false;
        }
        if (this.isFavorite != record.isFavorite) {
            return false;
        }
        if (this.isHidden != record.isHidden) {
            return false;
        }
        if (this.updatedAt != record.updatedAt) {
            return false;
        }
        if (!CoreUtils.equalsSafe(this.locale, record.locale)) {
            return false;
        }
        if (!CoreUtils.equalsSafe(this.notes, record.notes)) {
            return false;
        }
        return true;
    }

    @Override
    public final long getCreatedAt() {
        return this.createdAt;
    }

    @Override
    public final int hashCode() {
        // Starts from createdAt's hash times 31, then folds in the strings from name through
        // language in equals order. Example: createdAt 5 gives Long.hashCode 5, so 155 before name
        // is folded in.
        int hash = CoreUtils.combineHashString(CoreUtils.combineHashString(CoreUtils.combineHashString(CoreUtils.combineHashString(CoreUtils.combineHashString(CoreUtils.combineHashString(CoreUtils.combineHashString(Long.hashCode(this.createdAt) * 31, this.name), this.description), this.thumbnailUrl), this.iconUrl), this.sourceUrl), this.category), this.language);
        int withTag = CoreUtils.combineHashString(CoreUtils.combineHash(this.rating, hash), this.tag);
        // Each boolean adds 1 or 0 before multiplying by 31. Example: withTag 10 with isFavorite
        // true gives (10 + 1) * 31 = 341.
        int withFavorite = (withTag + (this.isFavorite ? 1 : 0)) * 31;
        int withHidden = (withFavorite + (this.isHidden ? 1 : 0)) * 31;
        // updatedAt and then locale are folded in after the booleans, matching the order used in
        // equals.
        int withLocale = CoreUtils.combineHashString(CoreUtils.combineHashLong(this.updatedAt, withHidden), this.locale);
        // Null notes add 0, as equals accepts them.
        return (this.notes != null ? this.notes.hashCode() : 0) + withLocale;
    }

    @Override
    public final String toString() {
        // Uses CampaignModel's toString rather than listing this record's fields.
        return super.toString();
    }
}
