/*
 * Reads and writes rows of the containers table through the database handle given to the
 * constructor, turning each row into a Volume and each Volume back into a row. Writes go through
 * insertion, upsert and update adapters, or through delete statements that are either taken from
 * factories held in fields or compiled per call. Each such write runs between beginTransaction,
 * setTransactionSuccessful and endTransaction, so a throw rolls it back. Three SELECT methods
 * share one mapping in which every group of prefixed columns becomes a nested value object, or
 * null when all its columns are NULL. Several overrides only wrap another method of this class or
 * its parent in a transaction.
 */
package app.db;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorrolix.sv.db.TermDb_Impl;

import app.lookup.BaseLookup;

import persistence.RoomStatement;

import app.scan.ScanSettings;
import app.scan.ScanOptions;

import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.dispatch.StatementBuilder;

import app.db.statement.DeleteOrUpdateAdapter;

import cursors.ColumnIndexes;

import app.work.ArgUtil;


import app.db.statements.TeamDeleteStatement;

import app.config.RemoteConfigValues;

import app.init.ConfigOptions;

import app.model.Volume;

import campaign.CampaignModel;

import campaign.CampaignItem;

import account.AccountOptions;

import unopened.UnopenedInfo;

import wrapper.BoolFlag;

import sync.SyncConfig;

import timing.TimingConfig;

import preclinical.PreclinicalInfo;

/**
 * Implements the lookup operations declared by BaseLookup for Volume rows. All state is final and
 * set once in the constructor, and every acquired statement is handed back in a finally block, so
 * one instance can serve repeated calls. Methods that cast their CampaignModel or CampaignItem
 * argument to Volume throw ClassCastException for any other subtype.
 */
public final class ContainerDao extends BaseLookup {
    /**
     * Shared by insertOrIgnore and insertAll, so a change to its insert behaviour affects both the
     * single-row path and the batch path, and both return the ids it reports.
     */
    public final EntityInsertionAdapter __insertionAdapterOfContainerModel;
    /**
     * Used only by insertOrReplace, which returns the row id this adapter reports for the written
     * Volume without changing it.
     */
    public final EntityInsertionAdapter __upsertAdapterOfContainerModel;
    /**
     * The one handle every method goes through: it opens and ends transactions, compiles the
     * per-call delete in deleteByAccountIds, runs the thread check, and is passed to DBUtil.query
     * for every read.
     */
    public final TermDb_Impl __db;
    /**
     * deleteOlderThan is its only user and binds one long at position 1 before each execution.
     */
    public final DeleteQueryFactory __deleteOlderQuery;
    /**
     * deleteAll is its only user, and the statement it hands out takes no bound arguments.
     */
    public final DeleteQueryFactory __deleteAllQuery;
    /**
     * This adapter performs the update in update(CampaignItem) and returns the affected row count.
     */
    public final DeleteOrUpdateAdapter __updateAdapterOfContainerModel;

    /**
     * Returns the result of listRecent with a limit of 1, inside a transaction, so the list holds
     * at most one Volume and is empty when the table has no rows. Row choice follows listRecent,
     * which has no ordering of its own.
     */
    @Override
    public final List listByArticleAndAuthFailed(int count, String key) {
        this.__db.beginTransaction();
        try {
            final List listByArticleAndAuthFailed = listRecent(1);
            // Reached only when listRecent returns normally; if it throws, endTransaction runs
            // without this mark, the transaction is rolled back and the exception reaches the
            // caller.
            this.__db.setTransactionSuccessful();
            return listByArticleAndAuthFailed;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Runs the parent's findPostByArticle between beginTransaction and endTransaction on this
     * class's database and hands back its result as a Volume. A null from the parent passes the
     * cast and is returned as null.
     */
    @Override
    public final CampaignModel findPostByArticle(int count, String key) {
        this.__db.beginTransaction();
        try {
            // The parent's result is cast to Volume, which throws if the parent returns some other
            // CampaignModel.
            final Volume findPostByArticle = (Volume) super.findPostByArticle(count, key);
            this.__db.setTransactionSuccessful();
            return findPostByArticle;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Binds every adapter and statement factory to the one database passed in, so the statements
     * they run work against the same database as the transactions these methods open. The integer
     * arguments are passed on as given.
     */
    public ContainerDao(TermDb_Impl database) {
        this.__db = database;
        // insertOrIgnore and insertAll write through this adapter and insertOrReplace through the
        // next one; the two are built the same way apart from the integer they receive.
        this.__insertionAdapterOfContainerModel = new EntityInsertionAdapter(database, 6);
        this.__upsertAdapterOfContainerModel = new EntityInsertionAdapter(database, 7);
        new DeleteOrUpdateAdapter(database, 13);
        // update(CampaignItem) calls this adapter's handle method with the cast Volume on each
        // call.
        this.__updateAdapterOfContainerModel = new DeleteOrUpdateAdapter(database, 14);
        new TeamDeleteStatement(database, 28);
        new TeamDeleteStatement(database, 29);
        // __deleteOlderQuery supplies the reusable delete of old rows. __deleteAllQuery
        // supplies the statement that clears the table. Both are taken with acquire and must be
        // released after use.
        this.__deleteOlderQuery = new DeleteQueryFactory(database, 0);
        new DeleteQueryFactory(database, 1);
        this.__deleteAllQuery = new DeleteQueryFactory(database, 2);
    }

    /**
     * Runs the statement from __deleteAllQuery once inside a transaction. The row count from
     * executeUpdateDelete is dropped, so callers cannot tell how many rows were removed.
     */
    @Override
    public final void deleteAll() {
        // The thread check comes before the statement is acquired, so if it throws, nothing has
        // been taken from the factory and nothing needs releasing.
        this.__db.assertNotMainThread();
        // Acquired before the transaction opens and released only after endTransaction in the
        // finally block, so the statement goes back to the factory even when execution throws, and
        // it is never released while its transaction is still open.
        SupportSQLiteStatement statement = this.__deleteAllQuery.acquire();
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__deleteAllQuery.release(statement);
        }
    }

    /**
     * Runs the statement from __deleteOlderQuery inside a transaction and passes its count back.
     * As in deleteAll, the thread check comes before acquire, so a throw there leaves the factory
     * untouched.
     */
    @Override
    public final int deleteOlderThan(long cutoff) {
        this.__db.assertNotMainThread();
        // The cutoff is bound to position 1 before the transaction starts. Because the statement is
        // reused between calls, every call must bind afresh before executing.
        SupportSQLiteStatement statement = this.__deleteOlderQuery.acquire();
        statement.bindLong(1, cutoff);
        this.__db.beginTransaction();
        try {
            // The return value is the number of rows deleted. It is 0 when no row is older than the
            // cutoff.
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            // endTransaction runs before release, the same order deleteAll uses, so the statement
            // is handed back only after its transaction has committed or rolled back.
            this.__db.endTransaction();
            this.__deleteOlderQuery.release(statement);
        }
    }

    /**
     * Wraps findClosestByAttempts(target) in a transaction and returns the Volume whose
     * accounts_retrieval lies nearest to target, or null when the table is empty.
     */
    @Override
    public final CampaignModel findClosestByArticle(String key, long target) {
        this.__db.beginTransaction();
        try {
            // findClosestByAttempts opens its own cursor and closes it before returning, so only
            // the mapped Volume leaves this transaction.
            final Volume findClosestByAttempts = findClosestByAttempts(target);
            this.__db.setTransactionSuccessful();
            return findClosestByAttempts;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Writes one Volume through the upsert adapter and returns its row id. The cast comes first,
     * so a model of another type throws ClassCastException before the thread check or any
     * transaction.
     */
    @Override
    public final long insertOrReplace(CampaignModel model) {
        Volume volume = (Volume) model;
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // The returned id comes from the adapter that __upsertAdapterOfContainerModel holds.
            // Callers pass it on unchanged.
            long id = this.__upsertAdapterOfContainerModel.insertReturningId(volume);
            // Marked successful only after the adapter returns; if insertReturningId throws,
            // endTransaction rolls the write back and the exception propagates with no id
            // returned.
            this.__db.setTransactionSuccessful();
            return id;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Runs one SELECT over the containers table with a row limit and maps every returned row into
     * a Volume, in cursor order. The same index lookups and per-group null rules appear again in
     * findByAccountId and findClosestByAttempts, so a column that is added, renamed or retyped
     * must be changed in all three.
     */
    @Override
    public final List listRecent(int limit) {
        // The query has no ORDER BY, so which rows a limit keeps, and their order, are left to
        // SQLite. The 1 passed to acquire matches the single placeholder. With limit 3 and five
        // rows, three Volumes come back; a negative limit sets no upper bound in SQLite, so every
        // row is returned.
        RoomStatement query = RoomStatement.acquire(1, "SELECT * FROM containers LIMIT ?");
        // Bound before the query runs; position 1 is the only placeholder in the SQL, so no other
        // value can be bound here.
        query.bindLong(1, limit);
        this.__db.assertNotMainThread();
        // Runs the bound statement with the copy flag off and no cancellation signal; the cursor
        // it returns is closed in the finally block below.
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        ArrayList list;
        try {
            // Every column position is looked up once by name before the loop, so each row reads
            // by cached index. Columns are grouped by prefix (unopened, tool, statistics, acct,
            // company, children, help, terminal, preclinical), and each group feeds one nested
            // object of the Volume, while appointmentsparcels alone feeds the BoolFlag.
            int accountIdIndex = ColumnIndexes.getColumnIndex(cursor, "account_id");
            int accountsRetrievalIndex = ColumnIndexes.getColumnIndex(cursor, "accounts_retrieval");
            int administratorIndex = ColumnIndexes.getColumnIndex(cursor, "administrator");
            int unopenedCompletesIndex = ColumnIndexes.getColumnIndex(cursor, "unopenedcompletes");
            int unopenedSerifIndex = ColumnIndexes.getColumnIndex(cursor, "unopenedserif");
            int appointmentsParcelsIndex = ColumnIndexes.getColumnIndex(cursor, "appointmentsparcels");
            int toolParcelsIndex = ColumnIndexes.getColumnIndex(cursor, "toolparcels");
            int toolBarcodeIndex = ColumnIndexes.getColumnIndex(cursor, "toolbarcode");
            int toolClassmatesIndex = ColumnIndexes.getColumnIndex(cursor, "toolclassmates");
            int toolUnableIndex = ColumnIndexes.getColumnIndex(cursor, "toolunable");
            int statisticsParcelsIndex = ColumnIndexes.getColumnIndex(cursor, "statisticsparcels");
            int statisticsAsyncIndex = ColumnIndexes.getColumnIndex(cursor, "statisticsasync");
            int statisticsAutomaticallyIndex = ColumnIndexes.getColumnIndex(cursor, "statisticsautomatically");
            int statisticsConnectorsIndex = ColumnIndexes.getColumnIndex(cursor, "statisticsconnectors");
            int statisticsConsumedIndex = ColumnIndexes.getColumnIndex(cursor, "statisticsconsumed");
            int statisticsIconsIndex = ColumnIndexes.getColumnIndex(cursor, "statisticsicons");
            int statisticsInternalServerErrorIndex = ColumnIndexes.getColumnIndex(cursor, "statisticsinternal_server_error");
            int statisticsMimeTypeIndex = ColumnIndexes.getColumnIndex(cursor, "statisticsmime_type");
            int statisticsOptimizeIndex = ColumnIndexes.getColumnIndex(cursor, "statisticsoptimize");
            int statisticsTrimMemoryCompleteIndex = ColumnIndexes.getColumnIndex(cursor, "statisticstrim_memory_complete");
            int statisticsAppIdIndex = ColumnIndexes.getColumnIndex(cursor, "statisticsappId");
            int acctParcelsIndex = ColumnIndexes.getColumnIndex(cursor, "acctparcels");
            int acctUnableIndex = ColumnIndexes.getColumnIndex(cursor, "acctunable");
            int acctAmbientIndex = ColumnIndexes.getColumnIndex(cursor, "acctambient");
            int acctAbundanceIndex = ColumnIndexes.getColumnIndex(cursor, "acctabundance");
            int acctConnectErrorIndex = ColumnIndexes.getColumnIndex(cursor, "acctconnect_error");
            int acctExecutionIndex = ColumnIndexes.getColumnIndex(cursor, "acctexecution");
            int acctHoldingIndex = ColumnIndexes.getColumnIndex(cursor, "acctholding");
            int acctIncrementFontIndex = ColumnIndexes.getColumnIndex(cursor, "acctincrement_font");
            int acctIndividualIndex = ColumnIndexes.getColumnIndex(cursor, "acctindividual");
            int acctIneligibleIndex = ColumnIndexes.getColumnIndex(cursor, "acctineligible");
            int acctInfinityIndex = ColumnIndexes.getColumnIndex(cursor, "acctinfinity");
            int acctMaskedIndex = ColumnIndexes.getColumnIndex(cursor, "acctmasked");
            int acctSiteIndex = ColumnIndexes.getColumnIndex(cursor, "acctsite");
            int acctTokenIndex = ColumnIndexes.getColumnIndex(cursor, "accttoken");
            int acctDiplomaIndex = ColumnIndexes.getColumnIndex(cursor, "acctdiploma");
            int acctPhilosophyIndex = ColumnIndexes.getColumnIndex(cursor, "acctphilosophy");
            int acctPlanetariumIndex = ColumnIndexes.getColumnIndex(cursor, "acctplanetarium");
            int acctReadingIndex = ColumnIndexes.getColumnIndex(cursor, "acctreading");
            int acctRussianIndex = ColumnIndexes.getColumnIndex(cursor, "acctrussian");
            int acctJapaneseIndex = ColumnIndexes.getColumnIndex(cursor, "acctjapanese");
            int acctProgressReportsIndex = ColumnIndexes.getColumnIndex(cursor, "acctprogress_reports");
            int acctSolarSystemIndex = ColumnIndexes.getColumnIndex(cursor, "acctsolar_system");
            int acctTechnicalCollegeIndex = ColumnIndexes.getColumnIndex(cursor, "accttechnical_college");
            int acctDiscussionsIndex = ColumnIndexes.getColumnIndex(cursor, "acctdiscussions");
            int companyParcelsIndex = ColumnIndexes.getColumnIndex(cursor, "companyparcels");
            int companyAccessingIndex = ColumnIndexes.getColumnIndex(cursor, "companyaccessing");
            int companyAffinityIndex = ColumnIndexes.getColumnIndex(cursor, "companyaffinity");
            int companyApplicableIndex = ColumnIndexes.getColumnIndex(cursor, "companyapplicable");
            int companyAuthenticateIndex = ColumnIndexes.getColumnIndex(cursor, "companyauthenticate");
            int companyCancelIndex = ColumnIndexes.getColumnIndex(cursor, "companycancel");
            int companyCardsIndex = ColumnIndexes.getColumnIndex(cursor, "companycards");
            int companyClosingIndex = ColumnIndexes.getColumnIndex(cursor, "companyclosing");
            int companyExtractIndex = ColumnIndexes.getColumnIndex(cursor, "companyextract");
            int companyInvisibleIndex = ColumnIndexes.getColumnIndex(cursor, "companyinvisible");
            int companyJobIndex = ColumnIndexes.getColumnIndex(cursor, "companyjob");
            int companyOpenedStateIndex = ColumnIndexes.getColumnIndex(cursor, "companyopened_state");
            int companyPipelineIndex = ColumnIndexes.getColumnIndex(cursor, "companypipeline");
            int companySuitableIndex = ColumnIndexes.getColumnIndex(cursor, "companysuitable");
            int childrenParcelsIndex = ColumnIndexes.getColumnIndex(cursor, "childrenparcels");
            int childrenEnrollIndex = ColumnIndexes.getColumnIndex(cursor, "childrenenroll");
            int childrenIndeterminateIndex = ColumnIndexes.getColumnIndex(cursor, "childrenindeterminate");
            int childrenItalicIndex = ColumnIndexes.getColumnIndex(cursor, "childrenitalic");
            int childrenLinearizeIndex = ColumnIndexes.getColumnIndex(cursor, "childrenlinearize");
            int childrenTrimMemoryModerateIndex = ColumnIndexes.getColumnIndex(cursor, "childrentrim_memory_moderate");
            int childrenSelectionsIndex = ColumnIndexes.getColumnIndex(cursor, "childrenselections");
            int helpParcelsIndex = ColumnIndexes.getColumnIndex(cursor, "helpparcels");
            int helpCompressedIndex = ColumnIndexes.getColumnIndex(cursor, "helpcompressed");
            int helpEnablementIndex = ColumnIndexes.getColumnIndex(cursor, "helpenablement");
            int terminalParcelsIndex = ColumnIndexes.getColumnIndex(cursor, "terminalparcels");
            int terminalPhotoIdIndex = ColumnIndexes.getColumnIndex(cursor, "terminalphoto_id");
            int terminalReachabilityIndex = ColumnIndexes.getColumnIndex(cursor, "terminalreachability");
            int terminalAdaptiveIndex = ColumnIndexes.getColumnIndex(cursor, "terminaladaptive");
            int terminalBatchNumberIndex = ColumnIndexes.getColumnIndex(cursor, "terminalbatch_number");
            int terminalCreationIdIndex = ColumnIndexes.getColumnIndex(cursor, "terminalcreation_id");
            int terminalDecodedIndex = ColumnIndexes.getColumnIndex(cursor, "terminaldecoded");
            int terminalDecryptionIndex = ColumnIndexes.getColumnIndex(cursor, "terminaldecryption");
            int terminalEncoderIndex = ColumnIndexes.getColumnIndex(cursor, "terminalencoder");
            int terminalIconIndex = ColumnIndexes.getColumnIndex(cursor, "terminalicon");
            int terminalIgnoreResultIndex = ColumnIndexes.getColumnIndex(cursor, "terminalignore_result");
            int terminalInferredIndex = ColumnIndexes.getColumnIndex(cursor, "terminalinferred");
            int terminalNameIndex = ColumnIndexes.getColumnIndex(cursor, "terminalname");
            int terminalResolvedIndex = ColumnIndexes.getColumnIndex(cursor, "terminalresolved");
            int terminalSoftwareIndex = ColumnIndexes.getColumnIndex(cursor, "terminalsoftware");
            int terminalStabilityIndex = ColumnIndexes.getColumnIndex(cursor, "terminalstability");
            int terminalAccreditationIndex = ColumnIndexes.getColumnIndex(cursor, "terminalaccreditation");
            int terminalManualIndex = ColumnIndexes.getColumnIndex(cursor, "terminalmanual");
            int preclinicalParcelsIndex = ColumnIndexes.getColumnIndex(cursor, "preclinicalparcels");
            int preclinicalAcademyIndex = ColumnIndexes.getColumnIndex(cursor, "preclinicalacademy");
            int preclinicalEducatedIndex = ColumnIndexes.getColumnIndex(cursor, "preclinicaleducated");
            int preclinicalMotorSkillsIndex = ColumnIndexes.getColumnIndex(cursor, "preclinicalmotor_skills");
            // The list is sized from the cursor's row count before iterating; for an empty result
            // it stays empty and is returned, never null.
            list = new ArrayList(cursor.getCount());
            // moveToNext walks the rows in cursor order; each pass builds exactly one Volume and
            // appends it, so the list order follows the query result.
            while (cursor.moveToNext()) {
                // account_id and accounts_retrieval are read as primitive longs with no null
                // check, unlike administrator just below, which keeps SQL NULL as a Java null.
                long accountId = cursor.getLong(accountIdIndex);
                long accountsRetrieval = cursor.getLong(accountsRetrievalIndex);
                String administrator = cursor.isNull(administratorIndex) ? null : cursor.getString(administratorIndex);
                UnopenedInfo unopenedInfo = null;
                String completes = cursor.isNull(unopenedCompletesIndex) ? null : cursor.getString(unopenedCompletesIndex);
                String serif = cursor.isNull(unopenedSerifIndex) ? null : cursor.getString(unopenedSerifIndex);
                // UnopenedInfo is built when at least one of its two strings is present. For
                // completes "a" and serif NULL the row yields new UnopenedInfo("a", null); when
                // both are NULL the field stays null.
                if (!(completes == null && serif == null)) {
                    unopenedInfo = new UnopenedInfo(completes, serif);
                }
                // Read as a tri-state value: NULL stays null, 0 becomes false and any other
                // integer, for example 2, becomes true.
                Boolean appointmentsParcels = cursor.isNull(appointmentsParcelsIndex) ? null : Boolean.valueOf(cursor.getInt(appointmentsParcelsIndex) != 0);
                ConfigOptions configOptions = null;
                // The BoolFlag wrapper exists only for a non-null flag, so a NULL column gives the
                // Volume a null BoolFlag rather than one holding false.
                BoolFlag boolFlag = appointmentsParcels != null ? new BoolFlag(appointmentsParcels.booleanValue()) : null;
                // ConfigOptions is skipped only when all four tool columns are NULL. Once any one
                // is present, toolclassmates alone keeps NULL as null; the boolean, int and long
                // fields are read straight from the cursor whatever their null state.
                if (!(cursor.isNull(toolParcelsIndex) && cursor.isNull(toolBarcodeIndex) && cursor.isNull(toolClassmatesIndex) && cursor.isNull(toolUnableIndex))) {
                    configOptions = new ConfigOptions(cursor.getInt(toolParcelsIndex) != 0, cursor.getInt(toolBarcodeIndex), cursor.isNull(toolClassmatesIndex) ? null : cursor.getString(toolClassmatesIndex), cursor.getLong(toolUnableIndex));
                }
                RemoteConfigValues remoteConfigValues = null;
                // RemoteConfigValues covers the eleven statistics columns and is left null only
                // when every one of them is NULL. Its last two arguments are strings that keep
                // NULL as null; the first is a boolean from the non-zero test and the rest are
                // ints and longs read directly.
                if (!(cursor.isNull(statisticsParcelsIndex) && cursor.isNull(statisticsAsyncIndex) && cursor.isNull(statisticsAutomaticallyIndex) && cursor.isNull(statisticsConnectorsIndex) && cursor.isNull(statisticsConsumedIndex) && cursor.isNull(statisticsIconsIndex) && cursor.isNull(statisticsInternalServerErrorIndex) && cursor.isNull(statisticsMimeTypeIndex) && cursor.isNull(statisticsOptimizeIndex) && cursor.isNull(statisticsTrimMemoryCompleteIndex) && cursor.isNull(statisticsAppIdIndex))) {
                    remoteConfigValues = new RemoteConfigValues(cursor.getInt(statisticsParcelsIndex) != 0, cursor.getLong(statisticsAsyncIndex), cursor.getLong(statisticsAutomaticallyIndex), cursor.getLong(statisticsConnectorsIndex), cursor.getInt(statisticsConsumedIndex), cursor.getLong(statisticsIconsIndex), cursor.getLong(statisticsInternalServerErrorIndex), cursor.getLong(statisticsMimeTypeIndex), cursor.getInt(statisticsOptimizeIndex), cursor.isNull(statisticsTrimMemoryCompleteIndex) ? null : cursor.getString(statisticsTrimMemoryCompleteIndex), cursor.isNull(statisticsAppIdIndex) ? null : cursor.getString(statisticsAppIdIndex));
                }
                AccountOptions accountOptions = null;
                // AccountOptions takes all twenty-four acct columns in the order checked here.
                // acctinfinity and acctmasked are the only ones boxed, as Integer and Long, so
                // NULL survives as null; acctholding, accttoken and acctphilosophy are read as
                // floats, and acctparcels, acctambient, acctrussian and acctdiscussions become
                // booleans by the non-zero test.
                if (!(cursor.isNull(acctParcelsIndex) && cursor.isNull(acctUnableIndex) && cursor.isNull(acctAmbientIndex) && cursor.isNull(acctAbundanceIndex) && cursor.isNull(acctConnectErrorIndex) && cursor.isNull(acctExecutionIndex) && cursor.isNull(acctHoldingIndex) && cursor.isNull(acctIncrementFontIndex) && cursor.isNull(acctIndividualIndex) && cursor.isNull(acctIneligibleIndex) && cursor.isNull(acctInfinityIndex) && cursor.isNull(acctMaskedIndex) && cursor.isNull(acctSiteIndex) && cursor.isNull(acctTokenIndex) && cursor.isNull(acctDiplomaIndex) && cursor.isNull(acctPhilosophyIndex) && cursor.isNull(acctPlanetariumIndex) && cursor.isNull(acctReadingIndex) && cursor.isNull(acctRussianIndex) && cursor.isNull(acctJapaneseIndex) && cursor.isNull(acctProgressReportsIndex) && cursor.isNull(acctSolarSystemIndex) && cursor.isNull(acctTechnicalCollegeIndex) && cursor.isNull(acctDiscussionsIndex))) {
                    accountOptions = new AccountOptions(cursor.getInt(acctParcelsIndex) != 0, cursor.getLong(acctUnableIndex), cursor.getInt(acctAmbientIndex) != 0, cursor.getLong(acctAbundanceIndex), cursor.getLong(acctConnectErrorIndex), cursor.getLong(acctExecutionIndex), cursor.getFloat(acctHoldingIndex), cursor.getInt(acctIncrementFontIndex), cursor.getLong(acctIndividualIndex), cursor.getLong(acctIneligibleIndex), cursor.isNull(acctInfinityIndex) ? null : Integer.valueOf(cursor.getInt(acctInfinityIndex)), cursor.isNull(acctMaskedIndex) ? null : Long.valueOf(cursor.getLong(acctMaskedIndex)), cursor.getLong(acctSiteIndex), cursor.getFloat(acctTokenIndex), cursor.getLong(acctDiplomaIndex), cursor.getFloat(acctPhilosophyIndex), cursor.getLong(acctPlanetariumIndex), cursor.getInt(acctReadingIndex), cursor.getInt(acctRussianIndex) != 0, cursor.getLong(acctJapaneseIndex), cursor.getLong(acctProgressReportsIndex), cursor.getInt(acctSolarSystemIndex), cursor.getLong(acctTechnicalCollegeIndex), cursor.getInt(acctDiscussionsIndex) != 0);
                }
                ScanSettings scanSettings = null;
                // ScanSettings draws on the fourteen company columns. companyparcels,
                // companyaccessing and companyapplicable become booleans, companyjob is read as a
                // float, companypipeline is the one string and keeps NULL as null, and the rest
                // are ints or longs.
                if (!(cursor.isNull(companyParcelsIndex) && cursor.isNull(companyAccessingIndex) && cursor.isNull(companyAffinityIndex) && cursor.isNull(companyApplicableIndex) && cursor.isNull(companyAuthenticateIndex) && cursor.isNull(companyCancelIndex) && cursor.isNull(companyCardsIndex) && cursor.isNull(companyClosingIndex) && cursor.isNull(companyExtractIndex) && cursor.isNull(companyInvisibleIndex) && cursor.isNull(companyJobIndex) && cursor.isNull(companyOpenedStateIndex) && cursor.isNull(companyPipelineIndex) && cursor.isNull(companySuitableIndex))) {
                    scanSettings = new ScanSettings(cursor.getInt(companyParcelsIndex) != 0, cursor.getInt(companyAccessingIndex) != 0, cursor.getLong(companyAffinityIndex), cursor.getInt(companyApplicableIndex) != 0, cursor.getLong(companyAuthenticateIndex), cursor.getLong(companyCancelIndex), cursor.getLong(companyCardsIndex), cursor.getInt(companyClosingIndex), cursor.getLong(companyExtractIndex), cursor.getInt(companyInvisibleIndex), cursor.getFloat(companyJobIndex), cursor.getLong(companyOpenedStateIndex), cursor.isNull(companyPipelineIndex) ? null : cursor.getString(companyPipelineIndex), cursor.getLong(companySuitableIndex));
                }
                SyncConfig syncConfig = null;
                // SyncConfig uses the seven children columns: four become booleans by the non-zero
                // test, childrenitalic is an int, and childrenenroll and childrenlinearize are
                // longs. None of its arguments keep NULL as null, so once the group exists every
                // column is read as a primitive.
                if (!(cursor.isNull(childrenParcelsIndex) && cursor.isNull(childrenEnrollIndex) && cursor.isNull(childrenIndeterminateIndex) && cursor.isNull(childrenItalicIndex) && cursor.isNull(childrenLinearizeIndex) && cursor.isNull(childrenTrimMemoryModerateIndex) && cursor.isNull(childrenSelectionsIndex))) {
                    syncConfig = new SyncConfig(cursor.getInt(childrenParcelsIndex) != 0, cursor.getLong(childrenEnrollIndex), cursor.getInt(childrenIndeterminateIndex) != 0, cursor.getInt(childrenItalicIndex), cursor.getLong(childrenLinearizeIndex), cursor.getInt(childrenTrimMemoryModerateIndex) != 0, cursor.getInt(childrenSelectionsIndex) != 0);
                }
                TimingConfig timingConfig = null;
                // TimingConfig needs only the three help columns: a boolean from helpparcels, then
                // two longs. A row with all three NULL leaves timingConfig null.
                if (!(cursor.isNull(helpParcelsIndex) && cursor.isNull(helpCompressedIndex) && cursor.isNull(helpEnablementIndex))) {
                    timingConfig = new TimingConfig(cursor.getInt(helpParcelsIndex) != 0, cursor.getLong(helpCompressedIndex), cursor.getLong(helpEnablementIndex));
                }
                ScanOptions scanOptions = null;
                // ScanOptions maps the eighteen terminal columns in order. terminalparcels and
                // terminalreachability become booleans, terminalmanual is the only string and
                // keeps NULL as null, and the other fifteen, terminalname among them, are read as
                // longs.
                if (!(cursor.isNull(terminalParcelsIndex) && cursor.isNull(terminalPhotoIdIndex) && cursor.isNull(terminalReachabilityIndex) && cursor.isNull(terminalAdaptiveIndex) && cursor.isNull(terminalBatchNumberIndex) && cursor.isNull(terminalCreationIdIndex) && cursor.isNull(terminalDecodedIndex) && cursor.isNull(terminalDecryptionIndex) && cursor.isNull(terminalEncoderIndex) && cursor.isNull(terminalIconIndex) && cursor.isNull(terminalIgnoreResultIndex) && cursor.isNull(terminalInferredIndex) && cursor.isNull(terminalNameIndex) && cursor.isNull(terminalResolvedIndex) && cursor.isNull(terminalSoftwareIndex) && cursor.isNull(terminalStabilityIndex) && cursor.isNull(terminalAccreditationIndex) && cursor.isNull(terminalManualIndex))) {
                    scanOptions = new ScanOptions(cursor.getInt(terminalParcelsIndex) != 0, cursor.getLong(terminalPhotoIdIndex), cursor.getInt(terminalReachabilityIndex) != 0, cursor.getLong(terminalAdaptiveIndex), cursor.getLong(terminalBatchNumberIndex), cursor.getLong(terminalCreationIdIndex), cursor.getLong(terminalDecodedIndex), cursor.getLong(terminalDecryptionIndex), cursor.getLong(terminalEncoderIndex), cursor.getLong(terminalIconIndex), cursor.getLong(terminalIgnoreResultIndex), cursor.getLong(terminalInferredIndex), cursor.getLong(terminalNameIndex), cursor.getLong(terminalResolvedIndex), cursor.getLong(terminalSoftwareIndex), cursor.getLong(terminalStabilityIndex), cursor.getLong(terminalAccreditationIndex), cursor.isNull(terminalManualIndex) ? null : cursor.getString(terminalManualIndex));
                }
                PreclinicalInfo preclinicalInfo = null;
                // PreclinicalInfo receives its arguments in a different order from the columns
                // checked: the three strings academy, educated and motor_skills first, then the
                // boolean from preclinicalparcels last. Any change to its constructor has to keep
                // that order in all three mappings.
                if (!(cursor.isNull(preclinicalParcelsIndex) && cursor.isNull(preclinicalAcademyIndex) && cursor.isNull(preclinicalEducatedIndex) && cursor.isNull(preclinicalMotorSkillsIndex))) {
                    preclinicalInfo = new PreclinicalInfo(cursor.isNull(preclinicalAcademyIndex) ? null : cursor.getString(preclinicalAcademyIndex), cursor.isNull(preclinicalEducatedIndex) ? null : cursor.getString(preclinicalEducatedIndex), cursor.isNull(preclinicalMotorSkillsIndex) ? null : cursor.getString(preclinicalMotorSkillsIndex), cursor.getInt(preclinicalParcelsIndex) != 0);
                }
                // The thirteen constructor arguments follow a fixed order: the two ids,
                // administrator, unopenedInfo, the BoolFlag, then the groups from tool through
                // preclinical. The other two queries build Volume in the same order.
                list.add(new Volume(accountId, accountsRetrieval, administrator, unopenedInfo, boolFlag, configOptions, remoteConfigValues, accountOptions, scanSettings, syncConfig, timingConfig, scanOptions, preclinicalInfo));
            }
        } finally {
            // The cursor is closed and the statement released even if mapping a row throws, so a
            // failed read still hands back both; the exception then leaves the method and no
            // partial list is returned.
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Writes one Volume through the insertion adapter inside a transaction and returns the id it
     * reports. As in insertOrReplace, the cast runs first, so a wrong model type throws before any
     * database work.
     */
    @Override
    public final long insertOrIgnore(CampaignModel model) {
        Volume volume = (Volume) model;
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            long id = this.__insertionAdapterOfContainerModel.insertReturningId(volume);
            this.__db.setTransactionSuccessful();
            return id;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Inserts the whole list through the insertion adapter in a single transaction, so if any
     * element's insert throws, endTransaction rolls back the batch and no row from it stays
     * written.
     */
    @Override
    public final List insertAll(List list) {
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            List<Long> ids = this.__insertionAdapterOfContainerModel.insertReturningIds(list);
            // The adapter's ids are returned only after the batch is marked successful; an
            // exception from insertReturningIds skips the mark and returns nothing.
            this.__db.setTransactionSuccessful();
            return ids;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final int markAttribByAccountIds(ArrayList list) {
        return 0;
    }

    /**
     * Deletes every row whose account_id appears in the list and returns the number removed. The
     * IN list is built to match the list's size, so the statement is compiled fresh on each call
     * instead of being taken from a factory.
     */
    @Override
    public final int deleteByAccountIds(ArrayList list) {
        // The opening of the DELETE is started here and closed with ")" once the placeholders are
        // in; for three ids the finished statement has three parameters, bound below at positions
        // 1, 2 and 3.
        StringBuilder builder = StatementBuilder.newBuilder(this.__db, "DELETE FROM containers WHERE account_id IN (");
        // One placeholder per element: the binding loop fills positions 1 through list.size(), so
        // the two counts must stay equal.
        ArgUtil.appendPlaceholders(builder, list.size());
        SupportSQLiteStatement statement = this.__db.compileStatement(builder.append(")").toString());
        Iterator iterator = list.iterator();
        // SQLite parameters are numbered from 1, so the index starts there and rises by one per
        // element.
        int argIndex = 1;
        while (iterator.hasNext()) {
            // Each element is cast to Long, so a list holding any other type throws
            // ClassCastException while binding, before the transaction opens and before anything
            // is deleted.
            Long accountId = (Long) iterator.next();
            // A null id is bound as SQL NULL. Because a comparison with NULL is never true, that
            // position matches no row, so [5, null] deletes only the rows with account_id 5.
            if (accountId == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindLong(argIndex, accountId);
            }
            argIndex++;
        }
        // Only the execution sits in the transaction; compiling and binding happen before it, so a
        // failure there leaves no transaction open.
        this.__db.beginTransaction();
        try {
            // The count of deleted rows; a repeated id adds nothing, so [5, 5] and [5] delete the
            // same rows and return the same count.
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final int deleteById(long id) {
        return 0;
    }

    /**
     * Runs listRecent(limit) inside a transaction and returns its list unchanged; listRecent's
     * limit rules apply, including that a negative limit returns every row.
     */
    @Override
    public final List listByAttrib(int limit) {
        // This outer transaction is the only one around listRecent's single query, which opens
        // none of its own.
        this.__db.beginTransaction();
        try {
            final List listRecent = listRecent(limit);
            this.__db.setTransactionSuccessful();
            return listRecent;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Writes the changed Volume through the update adapter and returns the count its handle method
     * reports, unchanged, once endTransaction has run.
     */
    @Override
    public final int update(CampaignItem item) {
        // An item that is not a Volume throws ClassCastException here, before the transaction opens.
        Volume volume = (Volume) item;
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            int handled = this.__updateAdapterOfContainerModel.handle(volume);
            this.__db.setTransactionSuccessful();
            return handled;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the first row whose account_id equals the argument, mapped the same way as in
     * listRecent, or null when no row matches.
     */
    @Override
    public final Volume findByAccountId(long accountId) {
        // IN with one placeholder behaves as account_id = ?; the 1 given to acquire is that single
        // argument.
        RoomStatement query = RoomStatement.acquire(1, "SELECT * FROM containers WHERE account_id IN (?)");
        query.bindLong(1, accountId);
        this.__db.assertNotMainThread();
        // Opened only after binding and the thread check, and closed in the finally block below
        // together with the statement's release.
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        Volume volume;
        try {
            // Same index lookups as listRecent, in the same order; a column change there has to be
            // repeated here and in findClosestByAttempts.
            int accountIdIndex = ColumnIndexes.getColumnIndex(cursor, "account_id");
            int accountsRetrievalIndex = ColumnIndexes.getColumnIndex(cursor, "accounts_retrieval");
            int administratorIndex = ColumnIndexes.getColumnIndex(cursor, "administrator");
            int unopenedCompletesIndex = ColumnIndexes.getColumnIndex(cursor, "unopenedcompletes");
            int unopenedSerifIndex = ColumnIndexes.getColumnIndex(cursor, "unopenedserif");
            int appointmentsParcelsIndex = ColumnIndexes.getColumnIndex(cursor, "appointmentsparcels");
            int toolParcelsIndex = ColumnIndexes.getColumnIndex(cursor, "toolparcels");
            int toolBarcodeIndex = ColumnIndexes.getColumnIndex(cursor, "toolbarcode");
            int toolClassmatesIndex = ColumnIndexes.getColumnIndex(cursor, "toolclassmates");
            int toolUnableIndex = ColumnIndexes.getColumnIndex(cursor, "toolunable");
            int statisticsParcelsIndex = ColumnIndexes.getColumnIndex(cursor, "statisticsparcels");
            int statisticsAsyncIndex = ColumnIndexes.getColumnIndex(cursor, "statisticsasync");
            int statisticsAutomaticallyIndex = ColumnIndexes.getColumnIndex(cursor, "statisticsautomatically");
            int statisticsConnectorsIndex = ColumnIndexes.getColumnIndex(cursor, "statisticsconnectors");
            int statisticsConsumedIndex = ColumnIndexes.getColumnIndex(cursor, "statisticsconsumed");
            int statisticsIconsIndex = ColumnIndexes.getColumnIndex(cursor, "statisticsicons");
            int statisticsInternalServerErrorIndex = ColumnIndexes.getColumnIndex(cursor, "statisticsinternal_server_error");
            int statisticsMimeTypeIndex = ColumnIndexes.getColumnIndex(cursor, "statisticsmime_type");
            int statisticsOptimizeIndex = ColumnIndexes.getColumnIndex(cursor, "statisticsoptimize");
            int statisticsTrimMemoryCompleteIndex = ColumnIndexes.getColumnIndex(cursor, "statisticstrim_memory_complete");
            int statisticsAppIdIndex = ColumnIndexes.getColumnIndex(cursor, "statisticsappId");
            int acctParcelsIndex = ColumnIndexes.getColumnIndex(cursor, "acctparcels");
            int acctUnableIndex = ColumnIndexes.getColumnIndex(cursor, "acctunable");
            int acctAmbientIndex = ColumnIndexes.getColumnIndex(cursor, "acctambient");
            int acctAbundanceIndex = ColumnIndexes.getColumnIndex(cursor, "acctabundance");
            int acctConnectErrorIndex = ColumnIndexes.getColumnIndex(cursor, "acctconnect_error");
            int acctExecutionIndex = ColumnIndexes.getColumnIndex(cursor, "acctexecution");
            int acctHoldingIndex = ColumnIndexes.getColumnIndex(cursor, "acctholding");
            int acctIncrementFontIndex = ColumnIndexes.getColumnIndex(cursor, "acctincrement_font");
            int acctIndividualIndex = ColumnIndexes.getColumnIndex(cursor, "acctindividual");
            int acctIneligibleIndex = ColumnIndexes.getColumnIndex(cursor, "acctineligible");
            int acctInfinityIndex = ColumnIndexes.getColumnIndex(cursor, "acctinfinity");
            int acctMaskedIndex = ColumnIndexes.getColumnIndex(cursor, "acctmasked");
            int acctSiteIndex = ColumnIndexes.getColumnIndex(cursor, "acctsite");
            int acctTokenIndex = ColumnIndexes.getColumnIndex(cursor, "accttoken");
            int acctDiplomaIndex = ColumnIndexes.getColumnIndex(cursor, "acctdiploma");
            int acctPhilosophyIndex = ColumnIndexes.getColumnIndex(cursor, "acctphilosophy");
            int acctPlanetariumIndex = ColumnIndexes.getColumnIndex(cursor, "acctplanetarium");
            int acctReadingIndex = ColumnIndexes.getColumnIndex(cursor, "acctreading");
            int acctRussianIndex = ColumnIndexes.getColumnIndex(cursor, "acctrussian");
            int acctJapaneseIndex = ColumnIndexes.getColumnIndex(cursor, "acctjapanese");
            int acctProgressReportsIndex = ColumnIndexes.getColumnIndex(cursor, "acctprogress_reports");
            int acctSolarSystemIndex = ColumnIndexes.getColumnIndex(cursor, "acctsolar_system");
            int acctTechnicalCollegeIndex = ColumnIndexes.getColumnIndex(cursor, "accttechnical_college");
            int acctDiscussionsIndex = ColumnIndexes.getColumnIndex(cursor, "acctdiscussions");
            int companyParcelsIndex = ColumnIndexes.getColumnIndex(cursor, "companyparcels");
            int companyAccessingIndex = ColumnIndexes.getColumnIndex(cursor, "companyaccessing");
            int companyAffinityIndex = ColumnIndexes.getColumnIndex(cursor, "companyaffinity");
            int companyApplicableIndex = ColumnIndexes.getColumnIndex(cursor, "companyapplicable");
            int companyAuthenticateIndex = ColumnIndexes.getColumnIndex(cursor, "companyauthenticate");
            int companyCancelIndex = ColumnIndexes.getColumnIndex(cursor, "companycancel");
            int companyCardsIndex = ColumnIndexes.getColumnIndex(cursor, "companycards");
            int companyClosingIndex = ColumnIndexes.getColumnIndex(cursor, "companyclosing");
            int companyExtractIndex = ColumnIndexes.getColumnIndex(cursor, "companyextract");
            int companyInvisibleIndex = ColumnIndexes.getColumnIndex(cursor, "companyinvisible");
            int companyJobIndex = ColumnIndexes.getColumnIndex(cursor, "companyjob");
            int companyOpenedStateIndex = ColumnIndexes.getColumnIndex(cursor, "companyopened_state");
            int companyPipelineIndex = ColumnIndexes.getColumnIndex(cursor, "companypipeline");
            int companySuitableIndex = ColumnIndexes.getColumnIndex(cursor, "companysuitable");
            int childrenParcelsIndex = ColumnIndexes.getColumnIndex(cursor, "childrenparcels");
            int childrenEnrollIndex = ColumnIndexes.getColumnIndex(cursor, "childrenenroll");
            int childrenIndeterminateIndex = ColumnIndexes.getColumnIndex(cursor, "childrenindeterminate");
            int childrenItalicIndex = ColumnIndexes.getColumnIndex(cursor, "childrenitalic");
            int childrenLinearizeIndex = ColumnIndexes.getColumnIndex(cursor, "childrenlinearize");
            int childrenTrimMemoryModerateIndex = ColumnIndexes.getColumnIndex(cursor, "childrentrim_memory_moderate");
            int childrenSelectionsIndex = ColumnIndexes.getColumnIndex(cursor, "childrenselections");
            int helpParcelsIndex = ColumnIndexes.getColumnIndex(cursor, "helpparcels");
            int helpCompressedIndex = ColumnIndexes.getColumnIndex(cursor, "helpcompressed");
            int helpEnablementIndex = ColumnIndexes.getColumnIndex(cursor, "helpenablement");
            int terminalParcelsIndex = ColumnIndexes.getColumnIndex(cursor, "terminalparcels");
            int terminalPhotoIdIndex = ColumnIndexes.getColumnIndex(cursor, "terminalphoto_id");
            int terminalReachabilityIndex = ColumnIndexes.getColumnIndex(cursor, "terminalreachability");
            int terminalAdaptiveIndex = ColumnIndexes.getColumnIndex(cursor, "terminaladaptive");
            int terminalBatchNumberIndex = ColumnIndexes.getColumnIndex(cursor, "terminalbatch_number");
            int terminalCreationIdIndex = ColumnIndexes.getColumnIndex(cursor, "terminalcreation_id");
            int terminalDecodedIndex = ColumnIndexes.getColumnIndex(cursor, "terminaldecoded");
            int terminalDecryptionIndex = ColumnIndexes.getColumnIndex(cursor, "terminaldecryption");
            int terminalEncoderIndex = ColumnIndexes.getColumnIndex(cursor, "terminalencoder");
            int terminalIconIndex = ColumnIndexes.getColumnIndex(cursor, "terminalicon");
            int terminalIgnoreResultIndex = ColumnIndexes.getColumnIndex(cursor, "terminalignore_result");
            int terminalInferredIndex = ColumnIndexes.getColumnIndex(cursor, "terminalinferred");
            int terminalNameIndex = ColumnIndexes.getColumnIndex(cursor, "terminalname");
            int terminalResolvedIndex = ColumnIndexes.getColumnIndex(cursor, "terminalresolved");
            int terminalSoftwareIndex = ColumnIndexes.getColumnIndex(cursor, "terminalsoftware");
            int terminalStabilityIndex = ColumnIndexes.getColumnIndex(cursor, "terminalstability");
            int terminalAccreditationIndex = ColumnIndexes.getColumnIndex(cursor, "terminalaccreditation");
            int terminalManualIndex = ColumnIndexes.getColumnIndex(cursor, "terminalmanual");
            int preclinicalParcelsIndex = ColumnIndexes.getColumnIndex(cursor, "preclinicalparcels");
            int preclinicalAcademyIndex = ColumnIndexes.getColumnIndex(cursor, "preclinicalacademy");
            int preclinicalEducatedIndex = ColumnIndexes.getColumnIndex(cursor, "preclinicaleducated");
            int preclinicalMotorSkillsIndex = ColumnIndexes.getColumnIndex(cursor, "preclinicalmotor_skills");
            // Preset to null so that a query with no rows returns null.
            volume = null;
            // moveToFirst reads just one row; if several rows carry the same account_id, only the
            // first the cursor yields is mapped and the rest are ignored.
            if (cursor.moveToFirst()) {
                // Named foundAccountId to keep it apart from the accountId parameter; both hold
                // the same value when a row is found.
                long foundAccountId = cursor.getLong(accountIdIndex);
                long accountsRetrieval = cursor.getLong(accountsRetrievalIndex);
                String administrator = cursor.isNull(administratorIndex) ? null : cursor.getString(administratorIndex);
                // From here to the Volume constructor the per-group rules are identical to
                // listRecent: a group object exists only when at least one of its columns is
                // non-NULL, and only the string and boxed fields keep NULL as null.
                UnopenedInfo unopenedInfo = null;
                String completes = cursor.isNull(unopenedCompletesIndex) ? null : cursor.getString(unopenedCompletesIndex);
                String serif = cursor.isNull(unopenedSerifIndex) ? null : cursor.getString(unopenedSerifIndex);
                if (!(completes == null && serif == null)) {
                    unopenedInfo = new UnopenedInfo(completes, serif);
                }
                Boolean appointmentsParcels = cursor.isNull(appointmentsParcelsIndex) ? null : Boolean.valueOf(cursor.getInt(appointmentsParcelsIndex) != 0);
                ConfigOptions configOptions = null;
                BoolFlag boolFlag = appointmentsParcels != null ? new BoolFlag(appointmentsParcels.booleanValue()) : null;
                if (!(cursor.isNull(toolParcelsIndex) && cursor.isNull(toolBarcodeIndex) && cursor.isNull(toolClassmatesIndex) && cursor.isNull(toolUnableIndex))) {
                    configOptions = new ConfigOptions(cursor.getInt(toolParcelsIndex) != 0, cursor.getInt(toolBarcodeIndex), cursor.isNull(toolClassmatesIndex) ? null : cursor.getString(toolClassmatesIndex), cursor.getLong(toolUnableIndex));
                }
                RemoteConfigValues remoteConfigValues = null;
                if (!(cursor.isNull(statisticsParcelsIndex) && cursor.isNull(statisticsAsyncIndex) && cursor.isNull(statisticsAutomaticallyIndex) && cursor.isNull(statisticsConnectorsIndex) && cursor.isNull(statisticsConsumedIndex) && cursor.isNull(statisticsIconsIndex) && cursor.isNull(statisticsInternalServerErrorIndex) && cursor.isNull(statisticsMimeTypeIndex) && cursor.isNull(statisticsOptimizeIndex) && cursor.isNull(statisticsTrimMemoryCompleteIndex) && cursor.isNull(statisticsAppIdIndex))) {
                    remoteConfigValues = new RemoteConfigValues(cursor.getInt(statisticsParcelsIndex) != 0, cursor.getLong(statisticsAsyncIndex), cursor.getLong(statisticsAutomaticallyIndex), cursor.getLong(statisticsConnectorsIndex), cursor.getInt(statisticsConsumedIndex), cursor.getLong(statisticsIconsIndex), cursor.getLong(statisticsInternalServerErrorIndex), cursor.getLong(statisticsMimeTypeIndex), cursor.getInt(statisticsOptimizeIndex), cursor.isNull(statisticsTrimMemoryCompleteIndex) ? null : cursor.getString(statisticsTrimMemoryCompleteIndex), cursor.isNull(statisticsAppIdIndex) ? null : cursor.getString(statisticsAppIdIndex));
                }
                AccountOptions accountOptions = null;
                if (!(cursor.isNull(acctParcelsIndex) && cursor.isNull(acctUnableIndex) && cursor.isNull(acctAmbientIndex) && cursor.isNull(acctAbundanceIndex) && cursor.isNull(acctConnectErrorIndex) && cursor.isNull(acctExecutionIndex) && cursor.isNull(acctHoldingIndex) && cursor.isNull(acctIncrementFontIndex) && cursor.isNull(acctIndividualIndex) && cursor.isNull(acctIneligibleIndex) && cursor.isNull(acctInfinityIndex) && cursor.isNull(acctMaskedIndex) && cursor.isNull(acctSiteIndex) && cursor.isNull(acctTokenIndex) && cursor.isNull(acctDiplomaIndex) && cursor.isNull(acctPhilosophyIndex) && cursor.isNull(acctPlanetariumIndex) && cursor.isNull(acctReadingIndex) && cursor.isNull(acctRussianIndex) && cursor.isNull(acctJapaneseIndex) && cursor.isNull(acctProgressReportsIndex) && cursor.isNull(acctSolarSystemIndex) && cursor.isNull(acctTechnicalCollegeIndex) && cursor.isNull(acctDiscussionsIndex))) {
                    accountOptions = new AccountOptions(cursor.getInt(acctParcelsIndex) != 0, cursor.getLong(acctUnableIndex), cursor.getInt(acctAmbientIndex) != 0, cursor.getLong(acctAbundanceIndex), cursor.getLong(acctConnectErrorIndex), cursor.getLong(acctExecutionIndex), cursor.getFloat(acctHoldingIndex), cursor.getInt(acctIncrementFontIndex), cursor.getLong(acctIndividualIndex), cursor.getLong(acctIneligibleIndex), cursor.isNull(acctInfinityIndex) ? null : Integer.valueOf(cursor.getInt(acctInfinityIndex)), cursor.isNull(acctMaskedIndex) ? null : Long.valueOf(cursor.getLong(acctMaskedIndex)), cursor.getLong(acctSiteIndex), cursor.getFloat(acctTokenIndex), cursor.getLong(acctDiplomaIndex), cursor.getFloat(acctPhilosophyIndex), cursor.getLong(acctPlanetariumIndex), cursor.getInt(acctReadingIndex), cursor.getInt(acctRussianIndex) != 0, cursor.getLong(acctJapaneseIndex), cursor.getLong(acctProgressReportsIndex), cursor.getInt(acctSolarSystemIndex), cursor.getLong(acctTechnicalCollegeIndex), cursor.getInt(acctDiscussionsIndex) != 0);
                }
                ScanSettings scanSettings = null;
                if (!(cursor.isNull(companyParcelsIndex) && cursor.isNull(companyAccessingIndex) && cursor.isNull(companyAffinityIndex) && cursor.isNull(companyApplicableIndex) && cursor.isNull(companyAuthenticateIndex) && cursor.isNull(companyCancelIndex) && cursor.isNull(companyCardsIndex) && cursor.isNull(companyClosingIndex) && cursor.isNull(companyExtractIndex) && cursor.isNull(companyInvisibleIndex) && cursor.isNull(companyJobIndex) && cursor.isNull(companyOpenedStateIndex) && cursor.isNull(companyPipelineIndex) && cursor.isNull(companySuitableIndex))) {
                    scanSettings = new ScanSettings(cursor.getInt(companyParcelsIndex) != 0, cursor.getInt(companyAccessingIndex) != 0, cursor.getLong(companyAffinityIndex), cursor.getInt(companyApplicableIndex) != 0, cursor.getLong(companyAuthenticateIndex), cursor.getLong(companyCancelIndex), cursor.getLong(companyCardsIndex), cursor.getInt(companyClosingIndex), cursor.getLong(companyExtractIndex), cursor.getInt(companyInvisibleIndex), cursor.getFloat(companyJobIndex), cursor.getLong(companyOpenedStateIndex), cursor.isNull(companyPipelineIndex) ? null : cursor.getString(companyPipelineIndex), cursor.getLong(companySuitableIndex));
                }
                SyncConfig syncConfig = null;
                if (!(cursor.isNull(childrenParcelsIndex) && cursor.isNull(childrenEnrollIndex) && cursor.isNull(childrenIndeterminateIndex) && cursor.isNull(childrenItalicIndex) && cursor.isNull(childrenLinearizeIndex) && cursor.isNull(childrenTrimMemoryModerateIndex) && cursor.isNull(childrenSelectionsIndex))) {
                    syncConfig = new SyncConfig(cursor.getInt(childrenParcelsIndex) != 0, cursor.getLong(childrenEnrollIndex), cursor.getInt(childrenIndeterminateIndex) != 0, cursor.getInt(childrenItalicIndex), cursor.getLong(childrenLinearizeIndex), cursor.getInt(childrenTrimMemoryModerateIndex) != 0, cursor.getInt(childrenSelectionsIndex) != 0);
                }
                TimingConfig timingConfig = null;
                if (!(cursor.isNull(helpParcelsIndex) && cursor.isNull(helpCompressedIndex) && cursor.isNull(helpEnablementIndex))) {
                    timingConfig = new TimingConfig(cursor.getInt(helpParcelsIndex) != 0, cursor.getLong(helpCompressedIndex), cursor.getLong(helpEnablementIndex));
                }
                ScanOptions scanOptions = null;
                if (!(cursor.isNull(terminalParcelsIndex) && cursor.isNull(terminalPhotoIdIndex) && cursor.isNull(terminalReachabilityIndex) && cursor.isNull(terminalAdaptiveIndex) && cursor.isNull(terminalBatchNumberIndex) && cursor.isNull(terminalCreationIdIndex) && cursor.isNull(terminalDecodedIndex) && cursor.isNull(terminalDecryptionIndex) && cursor.isNull(terminalEncoderIndex) && cursor.isNull(terminalIconIndex) && cursor.isNull(terminalIgnoreResultIndex) && cursor.isNull(terminalInferredIndex) && cursor.isNull(terminalNameIndex) && cursor.isNull(terminalResolvedIndex) && cursor.isNull(terminalSoftwareIndex) && cursor.isNull(terminalStabilityIndex) && cursor.isNull(terminalAccreditationIndex) && cursor.isNull(terminalManualIndex))) {
                    scanOptions = new ScanOptions(cursor.getInt(terminalParcelsIndex) != 0, cursor.getLong(terminalPhotoIdIndex), cursor.getInt(terminalReachabilityIndex) != 0, cursor.getLong(terminalAdaptiveIndex), cursor.getLong(terminalBatchNumberIndex), cursor.getLong(terminalCreationIdIndex), cursor.getLong(terminalDecodedIndex), cursor.getLong(terminalDecryptionIndex), cursor.getLong(terminalEncoderIndex), cursor.getLong(terminalIconIndex), cursor.getLong(terminalIgnoreResultIndex), cursor.getLong(terminalInferredIndex), cursor.getLong(terminalNameIndex), cursor.getLong(terminalResolvedIndex), cursor.getLong(terminalSoftwareIndex), cursor.getLong(terminalStabilityIndex), cursor.getLong(terminalAccreditationIndex), cursor.isNull(terminalManualIndex) ? null : cursor.getString(terminalManualIndex));
                }
                PreclinicalInfo preclinicalInfo = null;
                if (!(cursor.isNull(preclinicalParcelsIndex) && cursor.isNull(preclinicalAcademyIndex) && cursor.isNull(preclinicalEducatedIndex) && cursor.isNull(preclinicalMotorSkillsIndex))) {
                    preclinicalInfo = new PreclinicalInfo(cursor.isNull(preclinicalAcademyIndex) ? null : cursor.getString(preclinicalAcademyIndex), cursor.isNull(preclinicalEducatedIndex) ? null : cursor.getString(preclinicalEducatedIndex), cursor.isNull(preclinicalMotorSkillsIndex) ? null : cursor.getString(preclinicalMotorSkillsIndex), cursor.getInt(preclinicalParcelsIndex) != 0);
                }
                // Built with the same thirteen-argument order as in listRecent.
                volume = new Volume(foundAccountId, accountsRetrieval, administrator, unopenedInfo, boolFlag, configOptions, remoteConfigValues, accountOptions, scanSettings, syncConfig, timingConfig, scanOptions, preclinicalInfo);
            }
        } finally {
            // Both the cursor and the statement are handed back here whether a row was found, none
            // was, or mapping threw.
            cursor.close();
            query.release();
        }
        // May be null when no row matched, so callers must handle the no-match case.
        return volume;
    }

    /**
     * Returns the row whose accounts_retrieval is nearest to target, or null on an empty table.
     * With rows at 100, 140 and 200 and target 150, the distances are 50, 10 and 50, so the row at
     * 140 comes back.
     */
    @Override
    public final Volume findClosestByAttempts(long target) {
        // ABS of the difference ranks rows by distance on either side of target and LIMIT 1 keeps
        // the nearest. Ties, such as 100 and 200 against 150, have no further ORDER BY term, so
        // SQLite decides which of them is returned.
        RoomStatement query = RoomStatement.acquire(1, "SELECT * FROM containers ORDER BY ABS(accounts_retrieval - ?) ASC LIMIT 1");
        // target fills the single placeholder inside ABS; the query has no other parameter.
        query.bindLong(1, target);
        this.__db.assertNotMainThread();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        Volume volume;
        try {
            // Index lookups identical to listRecent and findByAccountId; keep the three copies in
            // step.
            int accountIdIndex = ColumnIndexes.getColumnIndex(cursor, "account_id");
            int accountsRetrievalIndex = ColumnIndexes.getColumnIndex(cursor, "accounts_retrieval");
            int administratorIndex = ColumnIndexes.getColumnIndex(cursor, "administrator");
            int unopenedCompletesIndex = ColumnIndexes.getColumnIndex(cursor, "unopenedcompletes");
            int unopenedSerifIndex = ColumnIndexes.getColumnIndex(cursor, "unopenedserif");
            int appointmentsParcelsIndex = ColumnIndexes.getColumnIndex(cursor, "appointmentsparcels");
            int toolParcelsIndex = ColumnIndexes.getColumnIndex(cursor, "toolparcels");
            int toolBarcodeIndex = ColumnIndexes.getColumnIndex(cursor, "toolbarcode");
            int toolClassmatesIndex = ColumnIndexes.getColumnIndex(cursor, "toolclassmates");
            int toolUnableIndex = ColumnIndexes.getColumnIndex(cursor, "toolunable");
            int statisticsParcelsIndex = ColumnIndexes.getColumnIndex(cursor, "statisticsparcels");
            int statisticsAsyncIndex = ColumnIndexes.getColumnIndex(cursor, "statisticsasync");
            int statisticsAutomaticallyIndex = ColumnIndexes.getColumnIndex(cursor, "statisticsautomatically");
            int statisticsConnectorsIndex = ColumnIndexes.getColumnIndex(cursor, "statisticsconnectors");
            int statisticsConsumedIndex = ColumnIndexes.getColumnIndex(cursor, "statisticsconsumed");
            int statisticsIconsIndex = ColumnIndexes.getColumnIndex(cursor, "statisticsicons");
            int statisticsInternalServerErrorIndex = ColumnIndexes.getColumnIndex(cursor, "statisticsinternal_server_error");
            int statisticsMimeTypeIndex = ColumnIndexes.getColumnIndex(cursor, "statisticsmime_type");
            int statisticsOptimizeIndex = ColumnIndexes.getColumnIndex(cursor, "statisticsoptimize");
            int statisticsTrimMemoryCompleteIndex = ColumnIndexes.getColumnIndex(cursor, "statisticstrim_memory_complete");
            int statisticsAppIdIndex = ColumnIndexes.getColumnIndex(cursor, "statisticsappId");
            int acctParcelsIndex = ColumnIndexes.getColumnIndex(cursor, "acctparcels");
            int acctUnableIndex = ColumnIndexes.getColumnIndex(cursor, "acctunable");
            int acctAmbientIndex = ColumnIndexes.getColumnIndex(cursor, "acctambient");
            int acctAbundanceIndex = ColumnIndexes.getColumnIndex(cursor, "acctabundance");
            int acctConnectErrorIndex = ColumnIndexes.getColumnIndex(cursor, "acctconnect_error");
            int acctExecutionIndex = ColumnIndexes.getColumnIndex(cursor, "acctexecution");
            int acctHoldingIndex = ColumnIndexes.getColumnIndex(cursor, "acctholding");
            int acctIncrementFontIndex = ColumnIndexes.getColumnIndex(cursor, "acctincrement_font");
            int acctIndividualIndex = ColumnIndexes.getColumnIndex(cursor, "acctindividual");
            int acctIneligibleIndex = ColumnIndexes.getColumnIndex(cursor, "acctineligible");
            int acctInfinityIndex = ColumnIndexes.getColumnIndex(cursor, "acctinfinity");
            int acctMaskedIndex = ColumnIndexes.getColumnIndex(cursor, "acctmasked");
            int acctSiteIndex = ColumnIndexes.getColumnIndex(cursor, "acctsite");
            int acctTokenIndex = ColumnIndexes.getColumnIndex(cursor, "accttoken");
            int acctDiplomaIndex = ColumnIndexes.getColumnIndex(cursor, "acctdiploma");
            int acctPhilosophyIndex = ColumnIndexes.getColumnIndex(cursor, "acctphilosophy");
            int acctPlanetariumIndex = ColumnIndexes.getColumnIndex(cursor, "acctplanetarium");
            int acctReadingIndex = ColumnIndexes.getColumnIndex(cursor, "acctreading");
            int acctRussianIndex = ColumnIndexes.getColumnIndex(cursor, "acctrussian");
            int acctJapaneseIndex = ColumnIndexes.getColumnIndex(cursor, "acctjapanese");
            int acctProgressReportsIndex = ColumnIndexes.getColumnIndex(cursor, "acctprogress_reports");
            int acctSolarSystemIndex = ColumnIndexes.getColumnIndex(cursor, "acctsolar_system");
            int acctTechnicalCollegeIndex = ColumnIndexes.getColumnIndex(cursor, "accttechnical_college");
            int acctDiscussionsIndex = ColumnIndexes.getColumnIndex(cursor, "acctdiscussions");
            int companyParcelsIndex = ColumnIndexes.getColumnIndex(cursor, "companyparcels");
            int companyAccessingIndex = ColumnIndexes.getColumnIndex(cursor, "companyaccessing");
            int companyAffinityIndex = ColumnIndexes.getColumnIndex(cursor, "companyaffinity");
            int companyApplicableIndex = ColumnIndexes.getColumnIndex(cursor, "companyapplicable");
            int companyAuthenticateIndex = ColumnIndexes.getColumnIndex(cursor, "companyauthenticate");
            int companyCancelIndex = ColumnIndexes.getColumnIndex(cursor, "companycancel");
            int companyCardsIndex = ColumnIndexes.getColumnIndex(cursor, "companycards");
            int companyClosingIndex = ColumnIndexes.getColumnIndex(cursor, "companyclosing");
            int companyExtractIndex = ColumnIndexes.getColumnIndex(cursor, "companyextract");
            int companyInvisibleIndex = ColumnIndexes.getColumnIndex(cursor, "companyinvisible");
            int companyJobIndex = ColumnIndexes.getColumnIndex(cursor, "companyjob");
            int companyOpenedStateIndex = ColumnIndexes.getColumnIndex(cursor, "companyopened_state");
            int companyPipelineIndex = ColumnIndexes.getColumnIndex(cursor, "companypipeline");
            int companySuitableIndex = ColumnIndexes.getColumnIndex(cursor, "companysuitable");
            int childrenParcelsIndex = ColumnIndexes.getColumnIndex(cursor, "childrenparcels");
            int childrenEnrollIndex = ColumnIndexes.getColumnIndex(cursor, "childrenenroll");
            int childrenIndeterminateIndex = ColumnIndexes.getColumnIndex(cursor, "childrenindeterminate");
            int childrenItalicIndex = ColumnIndexes.getColumnIndex(cursor, "childrenitalic");
            int childrenLinearizeIndex = ColumnIndexes.getColumnIndex(cursor, "childrenlinearize");
            int childrenTrimMemoryModerateIndex = ColumnIndexes.getColumnIndex(cursor, "childrentrim_memory_moderate");
            int childrenSelectionsIndex = ColumnIndexes.getColumnIndex(cursor, "childrenselections");
            int helpParcelsIndex = ColumnIndexes.getColumnIndex(cursor, "helpparcels");
            int helpCompressedIndex = ColumnIndexes.getColumnIndex(cursor, "helpcompressed");
            int helpEnablementIndex = ColumnIndexes.getColumnIndex(cursor, "helpenablement");
            int terminalParcelsIndex = ColumnIndexes.getColumnIndex(cursor, "terminalparcels");
            int terminalPhotoIdIndex = ColumnIndexes.getColumnIndex(cursor, "terminalphoto_id");
            int terminalReachabilityIndex = ColumnIndexes.getColumnIndex(cursor, "terminalreachability");
            int terminalAdaptiveIndex = ColumnIndexes.getColumnIndex(cursor, "terminaladaptive");
            int terminalBatchNumberIndex = ColumnIndexes.getColumnIndex(cursor, "terminalbatch_number");
            int terminalCreationIdIndex = ColumnIndexes.getColumnIndex(cursor, "terminalcreation_id");
            int terminalDecodedIndex = ColumnIndexes.getColumnIndex(cursor, "terminaldecoded");
            int terminalDecryptionIndex = ColumnIndexes.getColumnIndex(cursor, "terminaldecryption");
            int terminalEncoderIndex = ColumnIndexes.getColumnIndex(cursor, "terminalencoder");
            int terminalIconIndex = ColumnIndexes.getColumnIndex(cursor, "terminalicon");
            int terminalIgnoreResultIndex = ColumnIndexes.getColumnIndex(cursor, "terminalignore_result");
            int terminalInferredIndex = ColumnIndexes.getColumnIndex(cursor, "terminalinferred");
            int terminalNameIndex = ColumnIndexes.getColumnIndex(cursor, "terminalname");
            int terminalResolvedIndex = ColumnIndexes.getColumnIndex(cursor, "terminalresolved");
            int terminalSoftwareIndex = ColumnIndexes.getColumnIndex(cursor, "terminalsoftware");
            int terminalStabilityIndex = ColumnIndexes.getColumnIndex(cursor, "terminalstability");
            int terminalAccreditationIndex = ColumnIndexes.getColumnIndex(cursor, "terminalaccreditation");
            int terminalManualIndex = ColumnIndexes.getColumnIndex(cursor, "terminalmanual");
            int preclinicalParcelsIndex = ColumnIndexes.getColumnIndex(cursor, "preclinicalparcels");
            int preclinicalAcademyIndex = ColumnIndexes.getColumnIndex(cursor, "preclinicalacademy");
            int preclinicalEducatedIndex = ColumnIndexes.getColumnIndex(cursor, "preclinicaleducated");
            int preclinicalMotorSkillsIndex = ColumnIndexes.getColumnIndex(cursor, "preclinicalmotor_skills");
            // Stays the result when the table has no rows, since moveToFirst then returns false.
            volume = null;
            // With LIMIT 1 at most one row exists, so moveToFirst reads it directly and no loop is
            // needed.
            if (cursor.moveToFirst()) {
                long accountId = cursor.getLong(accountIdIndex);
                long accountsRetrieval = cursor.getLong(accountsRetrievalIndex);
                String administrator = cursor.isNull(administratorIndex) ? null : cursor.getString(administratorIndex);
                // The nested groups below follow listRecent's rules unchanged: each is null unless
                // one of its columns is non-NULL.
                UnopenedInfo unopenedInfo = null;
                String completes = cursor.isNull(unopenedCompletesIndex) ? null : cursor.getString(unopenedCompletesIndex);
                String serif = cursor.isNull(unopenedSerifIndex) ? null : cursor.getString(unopenedSerifIndex);
                if (!(completes == null && serif == null)) {
                    unopenedInfo = new UnopenedInfo(completes, serif);
                }
                Boolean appointmentsParcels = cursor.isNull(appointmentsParcelsIndex) ? null : Boolean.valueOf(cursor.getInt(appointmentsParcelsIndex) != 0);
                ConfigOptions configOptions = null;
                BoolFlag boolFlag = appointmentsParcels != null ? new BoolFlag(appointmentsParcels.booleanValue()) : null;
                if (!(cursor.isNull(toolParcelsIndex) && cursor.isNull(toolBarcodeIndex) && cursor.isNull(toolClassmatesIndex) && cursor.isNull(toolUnableIndex))) {
                    configOptions = new ConfigOptions(cursor.getInt(toolParcelsIndex) != 0, cursor.getInt(toolBarcodeIndex), cursor.isNull(toolClassmatesIndex) ? null : cursor.getString(toolClassmatesIndex), cursor.getLong(toolUnableIndex));
                }
                RemoteConfigValues remoteConfigValues = null;
                if (!(cursor.isNull(statisticsParcelsIndex) && cursor.isNull(statisticsAsyncIndex) && cursor.isNull(statisticsAutomaticallyIndex) && cursor.isNull(statisticsConnectorsIndex) && cursor.isNull(statisticsConsumedIndex) && cursor.isNull(statisticsIconsIndex) && cursor.isNull(statisticsInternalServerErrorIndex) && cursor.isNull(statisticsMimeTypeIndex) && cursor.isNull(statisticsOptimizeIndex) && cursor.isNull(statisticsTrimMemoryCompleteIndex) && cursor.isNull(statisticsAppIdIndex))) {
                    remoteConfigValues = new RemoteConfigValues(cursor.getInt(statisticsParcelsIndex) != 0, cursor.getLong(statisticsAsyncIndex), cursor.getLong(statisticsAutomaticallyIndex), cursor.getLong(statisticsConnectorsIndex), cursor.getInt(statisticsConsumedIndex), cursor.getLong(statisticsIconsIndex), cursor.getLong(statisticsInternalServerErrorIndex), cursor.getLong(statisticsMimeTypeIndex), cursor.getInt(statisticsOptimizeIndex), cursor.isNull(statisticsTrimMemoryCompleteIndex) ? null : cursor.getString(statisticsTrimMemoryCompleteIndex), cursor.isNull(statisticsAppIdIndex) ? null : cursor.getString(statisticsAppIdIndex));
                }
                AccountOptions accountOptions = null;
                if (!(cursor.isNull(acctParcelsIndex) && cursor.isNull(acctUnableIndex) && cursor.isNull(acctAmbientIndex) && cursor.isNull(acctAbundanceIndex) && cursor.isNull(acctConnectErrorIndex) && cursor.isNull(acctExecutionIndex) && cursor.isNull(acctHoldingIndex) && cursor.isNull(acctIncrementFontIndex) && cursor.isNull(acctIndividualIndex) && cursor.isNull(acctIneligibleIndex) && cursor.isNull(acctInfinityIndex) && cursor.isNull(acctMaskedIndex) && cursor.isNull(acctSiteIndex) && cursor.isNull(acctTokenIndex) && cursor.isNull(acctDiplomaIndex) && cursor.isNull(acctPhilosophyIndex) && cursor.isNull(acctPlanetariumIndex) && cursor.isNull(acctReadingIndex) && cursor.isNull(acctRussianIndex) && cursor.isNull(acctJapaneseIndex) && cursor.isNull(acctProgressReportsIndex) && cursor.isNull(acctSolarSystemIndex) && cursor.isNull(acctTechnicalCollegeIndex) && cursor.isNull(acctDiscussionsIndex))) {
                    accountOptions = new AccountOptions(cursor.getInt(acctParcelsIndex) != 0, cursor.getLong(acctUnableIndex), cursor.getInt(acctAmbientIndex) != 0, cursor.getLong(acctAbundanceIndex), cursor.getLong(acctConnectErrorIndex), cursor.getLong(acctExecutionIndex), cursor.getFloat(acctHoldingIndex), cursor.getInt(acctIncrementFontIndex), cursor.getLong(acctIndividualIndex), cursor.getLong(acctIneligibleIndex), cursor.isNull(acctInfinityIndex) ? null : Integer.valueOf(cursor.getInt(acctInfinityIndex)), cursor.isNull(acctMaskedIndex) ? null : Long.valueOf(cursor.getLong(acctMaskedIndex)), cursor.getLong(acctSiteIndex), cursor.getFloat(acctTokenIndex), cursor.getLong(acctDiplomaIndex), cursor.getFloat(acctPhilosophyIndex), cursor.getLong(acctPlanetariumIndex), cursor.getInt(acctReadingIndex), cursor.getInt(acctRussianIndex) != 0, cursor.getLong(acctJapaneseIndex), cursor.getLong(acctProgressReportsIndex), cursor.getInt(acctSolarSystemIndex), cursor.getLong(acctTechnicalCollegeIndex), cursor.getInt(acctDiscussionsIndex) != 0);
                }
                ScanSettings scanSettings = null;
                if (!(cursor.isNull(companyParcelsIndex) && cursor.isNull(companyAccessingIndex) && cursor.isNull(companyAffinityIndex) && cursor.isNull(companyApplicableIndex) && cursor.isNull(companyAuthenticateIndex) && cursor.isNull(companyCancelIndex) && cursor.isNull(companyCardsIndex) && cursor.isNull(companyClosingIndex) && cursor.isNull(companyExtractIndex) && cursor.isNull(companyInvisibleIndex) && cursor.isNull(companyJobIndex) && cursor.isNull(companyOpenedStateIndex) && cursor.isNull(companyPipelineIndex) && cursor.isNull(companySuitableIndex))) {
                    scanSettings = new ScanSettings(cursor.getInt(companyParcelsIndex) != 0, cursor.getInt(companyAccessingIndex) != 0, cursor.getLong(companyAffinityIndex), cursor.getInt(companyApplicableIndex) != 0, cursor.getLong(companyAuthenticateIndex), cursor.getLong(companyCancelIndex), cursor.getLong(companyCardsIndex), cursor.getInt(companyClosingIndex), cursor.getLong(companyExtractIndex), cursor.getInt(companyInvisibleIndex), cursor.getFloat(companyJobIndex), cursor.getLong(companyOpenedStateIndex), cursor.isNull(companyPipelineIndex) ? null : cursor.getString(companyPipelineIndex), cursor.getLong(companySuitableIndex));
                }
                SyncConfig syncConfig = null;
                if (!(cursor.isNull(childrenParcelsIndex) && cursor.isNull(childrenEnrollIndex) && cursor.isNull(childrenIndeterminateIndex) && cursor.isNull(childrenItalicIndex) && cursor.isNull(childrenLinearizeIndex) && cursor.isNull(childrenTrimMemoryModerateIndex) && cursor.isNull(childrenSelectionsIndex))) {
                    syncConfig = new SyncConfig(cursor.getInt(childrenParcelsIndex) != 0, cursor.getLong(childrenEnrollIndex), cursor.getInt(childrenIndeterminateIndex) != 0, cursor.getInt(childrenItalicIndex), cursor.getLong(childrenLinearizeIndex), cursor.getInt(childrenTrimMemoryModerateIndex) != 0, cursor.getInt(childrenSelectionsIndex) != 0);
                }
                TimingConfig timingConfig = null;
                if (!(cursor.isNull(helpParcelsIndex) && cursor.isNull(helpCompressedIndex) && cursor.isNull(helpEnablementIndex))) {
                    timingConfig = new TimingConfig(cursor.getInt(helpParcelsIndex) != 0, cursor.getLong(helpCompressedIndex), cursor.getLong(helpEnablementIndex));
                }
                ScanOptions scanOptions = null;
                if (!(cursor.isNull(terminalParcelsIndex) && cursor.isNull(terminalPhotoIdIndex) && cursor.isNull(terminalReachabilityIndex) && cursor.isNull(terminalAdaptiveIndex) && cursor.isNull(terminalBatchNumberIndex) && cursor.isNull(terminalCreationIdIndex) && cursor.isNull(terminalDecodedIndex) && cursor.isNull(terminalDecryptionIndex) && cursor.isNull(terminalEncoderIndex) && cursor.isNull(terminalIconIndex) && cursor.isNull(terminalIgnoreResultIndex) && cursor.isNull(terminalInferredIndex) && cursor.isNull(terminalNameIndex) && cursor.isNull(terminalResolvedIndex) && cursor.isNull(terminalSoftwareIndex) && cursor.isNull(terminalStabilityIndex) && cursor.isNull(terminalAccreditationIndex) && cursor.isNull(terminalManualIndex))) {
                    scanOptions = new ScanOptions(cursor.getInt(terminalParcelsIndex) != 0, cursor.getLong(terminalPhotoIdIndex), cursor.getInt(terminalReachabilityIndex) != 0, cursor.getLong(terminalAdaptiveIndex), cursor.getLong(terminalBatchNumberIndex), cursor.getLong(terminalCreationIdIndex), cursor.getLong(terminalDecodedIndex), cursor.getLong(terminalDecryptionIndex), cursor.getLong(terminalEncoderIndex), cursor.getLong(terminalIconIndex), cursor.getLong(terminalIgnoreResultIndex), cursor.getLong(terminalInferredIndex), cursor.getLong(terminalNameIndex), cursor.getLong(terminalResolvedIndex), cursor.getLong(terminalSoftwareIndex), cursor.getLong(terminalStabilityIndex), cursor.getLong(terminalAccreditationIndex), cursor.isNull(terminalManualIndex) ? null : cursor.getString(terminalManualIndex));
                }
                PreclinicalInfo preclinicalInfo = null;
                if (!(cursor.isNull(preclinicalParcelsIndex) && cursor.isNull(preclinicalAcademyIndex) && cursor.isNull(preclinicalEducatedIndex) && cursor.isNull(preclinicalMotorSkillsIndex))) {
                    preclinicalInfo = new PreclinicalInfo(cursor.isNull(preclinicalAcademyIndex) ? null : cursor.getString(preclinicalAcademyIndex), cursor.isNull(preclinicalEducatedIndex) ? null : cursor.getString(preclinicalEducatedIndex), cursor.isNull(preclinicalMotorSkillsIndex) ? null : cursor.getString(preclinicalMotorSkillsIndex), cursor.getInt(preclinicalParcelsIndex) != 0);
                }
                // Built in the same argument order as the other two mappings.
                volume = new Volume(accountId, accountsRetrieval, administrator, unopenedInfo, boolFlag, configOptions, remoteConfigValues, accountOptions, scanSettings, syncConfig, timingConfig, scanOptions, preclinicalInfo);
            }
        } finally {
            // Closing and releasing here covers the empty result, a mapped row and a throw during
            // mapping alike.
            cursor.close();
            query.release();
        }
        return volume;
    }
}
