package app.records;

/**
 * One catalog entry: its type, the id of what it is about, when it was made and last changed, its
 * origin, its parsed content and any extra value.
 */
public final class CatalogEntry {
    public final int type;
    public final int targetId;
    public final long timestamp;
    public final long updatedAt;
    public final Object origin;
    public final Object content;
    public final Object extra;

    public CatalogEntry(int type, int targetId, long timestamp, long updatedAt, Object origin, Object content, Object extra) {
        this.type = type;
        this.targetId = targetId;
        this.timestamp = timestamp;
        this.updatedAt = updatedAt;
        this.origin = origin;
        this.content = content;
        this.extra = extra;
    }
}
