/*
 * Binds a MetricRecord to a prepared insert into the floor table, eight columns in a fixed order.
 * kind picks the conflict rule in createQuery: 0 yields INSERT OR IGNORE and any other value
 * yields INSERT OR REPLACE, while bind does the same work for both. The positions bound here must
 * match the column list in createQuery.
 */
package app.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorrolix.sv.db.TermDb_Impl;

import model.metric.MetricRecord;
import persistence.InsertionAdapter;

public final class FloorInsertAdapter extends InsertionAdapter {

   public final int kind;
   public final FloorDao owner;

   public FloorInsertAdapter(FloorDao floorDao, TermDb_Impl database, int kind) {
      super(database, 1);
      this.kind = kind;
      this.owner = floorDao;
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      switch (this.kind) {
         case 0:
            // The cast is unchecked, so an entity of another type throws ClassCastException.
            // Position 4 fills the compiling column from handling.value.
            MetricRecord entity1 = (MetricRecord) entity;
            // An accountId of 0 becomes NULL through nullif(?, 0) in the query, not here.
            statement.bindLong(1, entity1.accountId);
            String type = entity1.article;
            // A null article is bound as SQL NULL, because bindString needs a non-null value.
            if (type == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, type);
            }
            statement.bindLong(3, entity1.attempts);
            statement.bindLong(4, entity1.handling.value);
            statement.bindLong(5, entity1.accountsRetrieval);
            // administrator gets the same null handling as article.
            String allowedRoles = entity1.administrator;
            if (allowedRoles == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, allowedRoles);
            }
            // The boolean attrib is stored as 1 or 0.
            statement.bindLong(7, entity1.attrib ? 1L : 0L);
            statement.bindLong(8, entity1.authFailed.value);
            break;
         default:
            entity1 = (MetricRecord) entity;
            statement.bindLong(1, entity1.accountId);
            type = entity1.article;
            if (type == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, type);
            }
            statement.bindLong(3, entity1.attempts);
            statement.bindLong(4, entity1.handling.value);
            statement.bindLong(5, entity1.accountsRetrieval);
            allowedRoles = entity1.administrator;
            if (allowedRoles == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, allowedRoles);
            }
            statement.bindLong(7, entity1.attrib ? 1L : 0L);
            statement.bindLong(8, entity1.authFailed.value);
            break;
      }
   }

   @Override
   public final String createQuery() {
      switch (this.kind) {
         case 0:
            return "INSERT OR IGNORE INTO `floor` (`account_id`,`article`,`attempts`,`compiling`,`accounts_retrieval`,`administrator`,`attrib`,`auth_failed`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
         default:
            return "INSERT OR REPLACE INTO `floor` (`account_id`,`article`,`attempts`,`compiling`,`accounts_retrieval`,`administrator`,`attrib`,`auth_failed`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }
   }
}
