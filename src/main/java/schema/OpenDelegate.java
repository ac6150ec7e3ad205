/*
 * Supplies Room's open helper with version 1 of the schema. createAllTables runs the fifteen
 * CREATE statements, dropAllTables removes the tables named in TABLES, and the create, open and
 * validation hooks add no work of their own. TABLES and CREATE must stay in step, because one
 * names what the other builds: a table added to CREATE but not to TABLES would survive a drop.
 * Every table has an autoincrement account_id key, and most also share the accounts_retrieval,
 * administrator and attrib columns.
 */
package schema;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The term database's schema for Room's open helper: the fifteen tables, with the columns their
 * DAOs read and write. Every table keys its rows by account_id.
 */
public final class OpenDelegate extends RoomOpenHelper.Delegate {

    /**
     * Uses the same order as CREATE. dropAllTables iterates this array, so a table is dropped only
     * if it is named here.
     */
    public static final String[] TABLES = {
        "ancestor", "campaign", "pages", "dataset", "organizations", "metric", "symbol", "floor",
        "alphabet", "posts", "description", "auth_expired", "containers", "lecture", "team",
    };

    /**
     * IF NOT EXISTS lets each statement run without error against a file that already has the
     * table, and it leaves that table's existing columns as they are. AUTOINCREMENT on account_id
     * makes SQLite record the highest id in sqlite_sequence and never reuse an id, even after rows
     * are deleted. The containers statement flattens embedded groups into prefixed columns, such
     * as the preclinical columns that PreclinicalInfo holds. Apart from its key,
     * accounts_retrieval and administrator, those group columns are nullable, unlike the NOT NULL
     * integer columns of the other tables.
     */
    public static final String[] CREATE = {
            "CREATE TABLE IF NOT EXISTS `ancestor` (`account_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `acquire` INTEGER NOT NULL, `applied` INTEGER NOT NULL, `arrangement` REAL NOT NULL, `decoder` REAL NOT NULL, `focused` TEXT, `hide_status_bar` REAL, `masked_adobe_id` REAL, `member` REAL, `monitor` REAL, `path` REAL, `attrib` INTEGER NOT NULL, `administrator` TEXT)",
            "CREATE TABLE IF NOT EXISTS `campaign` (`account_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `killed` TEXT, `emissions` TEXT, `price_info` TEXT, `modified` TEXT, `activities` TEXT, `digits` TEXT, `thickness` TEXT, `enabled` INTEGER NOT NULL, `font_size` TEXT, `gradient` INTEGER NOT NULL, `inference` INTEGER NOT NULL, `accounts_retrieval` INTEGER NOT NULL, `administrator` TEXT, `reopened` TEXT)",
            "CREATE TABLE IF NOT EXISTS `pages` (`account_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accounts_retrieval` INTEGER NOT NULL, `administrator` TEXT, `attrib` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `dataset` (`account_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accounts_retrieval` INTEGER NOT NULL, `administrator` TEXT, `attrib` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `organizations` (`account_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `enforced` INTEGER NOT NULL, `article` TEXT, `attempts` INTEGER NOT NULL, `accounts_retrieval` INTEGER NOT NULL, `administrator` TEXT, `attrib` INTEGER NOT NULL, `auth_failed` INTEGER NOT NULL, `heap` INTEGER NOT NULL, `manual` TEXT)",
            "CREATE TABLE IF NOT EXISTS `metric` (`account_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `article` TEXT, `attempts` INTEGER NOT NULL, `handling` TEXT, `all_tools` TEXT, `accounts_retrieval` INTEGER NOT NULL, `administrator` TEXT, `attrib` INTEGER NOT NULL, `auth_failed` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `symbol` (`account_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accounts_retrieval` INTEGER NOT NULL, `administrator` TEXT, `attrib` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `floor` (`account_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `article` TEXT, `attempts` INTEGER NOT NULL, `compiling` INTEGER NOT NULL, `accounts_retrieval` INTEGER NOT NULL, `administrator` TEXT, `attrib` INTEGER NOT NULL, `auth_failed` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `alphabet` (`account_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `article` TEXT, `attempts` INTEGER NOT NULL, `administrator` TEXT, `hash_error` TEXT, `tabbed` TEXT, `accounts_retrieval` INTEGER NOT NULL, `attrib` INTEGER NOT NULL, `auth_failed` INTEGER NOT NULL, `thread_interrupted` TEXT)",
            "CREATE TABLE IF NOT EXISTS `posts` (`account_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accounts_retrieval` INTEGER NOT NULL, `administrator` TEXT, `attrib` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `description` (`account_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accounts_retrieval` INTEGER NOT NULL, `administrator` TEXT, `attrib` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `auth_expired` (`account_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `starts` INTEGER NOT NULL, `article` TEXT, `attempts` INTEGER NOT NULL, `accounts_retrieval` INTEGER NOT NULL, `administrator` TEXT, `attrib` INTEGER NOT NULL, `auth_failed` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `containers` (`account_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accounts_retrieval` INTEGER NOT NULL, `administrator` TEXT, `unopenedcompletes` TEXT, `unopenedserif` TEXT, `appointmentsparcels` INTEGER, `toolparcels` INTEGER, `toolbarcode` INTEGER, `toolclassmates` TEXT, `toolunable` INTEGER, `statisticsparcels` INTEGER, `statisticsasync` INTEGER, `statisticsautomatically` INTEGER, `statisticsconnectors` INTEGER, `statisticsconsumed` INTEGER, `statisticsicons` INTEGER, `statisticsinternal_server_error` INTEGER, `statisticsmime_type` INTEGER, `statisticsoptimize` INTEGER, `statisticstrim_memory_complete` TEXT, `statisticsappId` TEXT, `acctparcels` INTEGER, `acctunable` INTEGER, `acctambient` INTEGER, `acctabundance` INTEGER, `acctconnect_error` INTEGER, `acctexecution` INTEGER, `acctholding` REAL, `acctincrement_font` INTEGER, `acctindividual` INTEGER, `acctineligible` INTEGER, `acctinfinity` INTEGER, `acctmasked` INTEGER, `acctsite` INTEGER, `accttoken` REAL, `acctdiploma` INTEGER, `acctphilosophy` REAL, `acctplanetarium` INTEGER, `acctreading` INTEGER, `acctrussian` INTEGER, `acctjapanese` INTEGER, `acctprogress_reports` INTEGER, `acctsolar_system` INTEGER, `accttechnical_college` INTEGER, `acctdiscussions` INTEGER, `companyparcels` INTEGER, `companyaccessing` INTEGER, `companyaffinity` INTEGER, `companyapplicable` INTEGER, `companyauthenticate` INTEGER, `companycancel` INTEGER, `companycards` INTEGER, `companyclosing` INTEGER, `companyextract` INTEGER, `companyinvisible` INTEGER, `companyjob` REAL, `companyopened_state` INTEGER, `companypipeline` TEXT, `companysuitable` INTEGER, `childrenparcels` INTEGER, `childrenenroll` INTEGER, `childrenindeterminate` INTEGER, `childrenitalic` INTEGER, `childrenlinearize` INTEGER, `childrentrim_memory_moderate` INTEGER, `childrenselections` INTEGER, `helpparcels` INTEGER, `helpcompressed` INTEGER, `helpenablement` INTEGER, `terminalparcels` INTEGER, `terminalphoto_id` INTEGER, `terminalreachability` INTEGER, `terminaladaptive` INTEGER, `terminalbatch_number` INTEGER, `terminalcreation_id` INTEGER, `terminaldecoded` INTEGER, `terminaldecryption` INTEGER, `terminalencoder` INTEGER, `terminalicon` INTEGER, `terminalignore_result` INTEGER, `terminalinferred` INTEGER, `terminalname` INTEGER, `terminalresolved` INTEGER, `terminalsoftware` INTEGER, `terminalstability` INTEGER, `terminalaccreditation` INTEGER, `terminalmanual` TEXT, `preclinicalparcels` INTEGER, `preclinicalacademy` TEXT, `preclinicaleducated` TEXT, `preclinicalmotor_skills` TEXT)",
            "CREATE TABLE IF NOT EXISTS `lecture` (`account_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accounts_retrieval` INTEGER NOT NULL, `administrator` TEXT, `attrib` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `team` (`account_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deadlock` INTEGER NOT NULL, `battery` TEXT, `confirm` INTEGER NOT NULL, `accounts_retrieval` INTEGER NOT NULL, `administrator` TEXT)"
    };

    public final RoomDatabase database;

    public OpenDelegate(RoomDatabase database) {
        // Passes schema version 1, the number the open helper compares with the version stored in
        // the file to decide whether a migration runs.
        super(1);
        this.database = database;
    }

    /**
     * Room calls this when it creates the file. The statements run in array order, and an SQL
     * error from execSQL propagates out and stops the remaining statements.
     */
    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        for (String sql : CREATE) {
            db.execSQL(sql);
        }
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        for (String table : TABLES) {
            // IF EXISTS turns a drop of a missing table into a no-op. No CREATE statement declares
            // a foreign key, so the order of the drops does not matter.
            db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
    }

    /**
     * Adds no setup after creation; the tables come only from createAllTables.
     */
    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    /**
     * Nothing runs on each open.
     */
    @Override
    public void onOpen(SupportSQLiteDatabase db) {
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Reports the schema as valid, with no message, without reading db. An existing file's
        // tables are therefore never compared with CREATE at this point.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
