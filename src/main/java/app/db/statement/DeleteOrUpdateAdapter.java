/*
 * Room compiles createQuery once and calls bind for each entity, and both methods branch on the
 * kind fixed at construction. Kinds 9, 11 and 14 bind every column and then the key; all other
 * kinds bind only the key into a DELETE on the table that table() names.
 */
package app.db.statement;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.Volume;
import cache.CacheRecord;
import campaign.CampaignModel;
import entry.AncestorEntry;
import persistence.Rows;

/**
 * Delete and update of one row by its account_id, picked by kind. 9, 11 and 14 update a whole
 * ancestor, campaign or containers row; every other kind deletes the row from its table (1
 * alphabet, 5 auth_expired, 8 ancestor, 10 campaign, 13 containers, 15 metric, 29 team).
 */
public final class DeleteOrUpdateAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    public final int kind;

    public DeleteOrUpdateAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (this.kind) {
            case 9:
                // The binder's return value is used as the index of the WHERE placeholder that
                // follows the columns, so the binder and Rows.update must agree on the column
                // count.
                statement.bindLong(Rows.bindAncestor(statement, (AncestorEntry) entity, 1), ((AncestorEntry) entity).accountId);
                return;
            case 11:
                // The campaign update takes its key value from createdAt.
                statement.bindLong(Rows.bindCampaign(statement, (CacheRecord) entity, 1), ((CacheRecord) entity).createdAt);
                return;
            case 14:
                statement.bindLong(Rows.bindContainers(statement, (Volume) entity, 1), ((Volume) entity).accountId);
                return;
            default:
                // Every delete kind reads its key through CampaignModel.getCreatedAt, so the
                // entity for any delete kind must be a CampaignModel or the cast throws.
                statement.bindLong(1, ((CampaignModel) entity).getCreatedAt());
        }
    }

    @Override
    protected final String createQuery() {
        switch (this.kind) {
            case 9:
                return Rows.update("ancestor", Rows.ANCESTOR);
            case 11:
                return Rows.update("campaign", Rows.CAMPAIGN);
            case 14:
                return Rows.update("containers", Rows.CONTAINERS);
            default:
                // For example, kind 13 gives DELETE FROM `containers` WHERE `account_id` = ?, and
                // the default bind fills placeholder 1.
                return "DELETE FROM `" + table() + "` WHERE `account_id` = ?";
        }
    }

    private String table() {
        switch (this.kind) {
            case 1:
                return "alphabet";
            case 5:
                return "auth_expired";
            case 8:
                return "ancestor";
            case 10:
                return "campaign";
            case 13:
                return "containers";
            case 15:
                return "metric";
            // Kind 29 and any kind not listed above fall to team, so an unlisted kind deletes from
            // team instead of failing.
            default:
                return "team";
        }
    }
}
