/*
 * Builds the SQL and fills the placeholders for the term database's tables: insert and update turn
 * a column array into a statement, and the bind methods write one entity's values in the same
 * order, chaining through the index they return. Booleans are stored as 1 or 0, and nullable
 * numbers and text as NULL when absent. A bind method's output must line up with its array, so
 * adding a column means changing both.
 */
package persistence;

import android.text.TextUtils;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The column lists of the term database's tables and the binding of one row to them, in the
 * schema's column order. Each bind method fills placeholders from the given index on and returns the
 * index after the last one; an absent embedded part binds NULL to each of its columns.
 */
public final class Rows {

    /**
     * Thirteen columns, matching the thirteen values bindAncestor fills; account_id comes first,
     * as insert's nullif needs in every array.
     */
    public static final String[] ANCESTOR = {"account_id", "acquire", "applied", "arrangement", "decoder", "focused", "hide_status_bar", "masked_adobe_id", "member", "monitor", "path", "attrib", "administrator"};
    /**
     * Fifteen columns in the order bindCampaign writes them; the entity's field names differ from
     * these names, so only position ties each value to its column.
     */
    public static final String[] CAMPAIGN = {"account_id", "killed", "emissions", "price_info", "modified", "activities", "digits", "thickness", "enabled", "font_size", "gradient", "inference", "accounts_retrieval", "administrator", "reopened"};
    /**
     * Six columns for bindTeam; update with TEAM has seven placeholders, the last being the WHERE
     * id.
     */
    public static final String[] TEAM = {"account_id", "deadlock", "battery", "confirm", "accounts_retrieval", "administrator"};
    public static final String[] AUTH_EXPIRED = {"account_id", "starts", "article", "attempts", "accounts_retrieval", "administrator", "attrib", "auth_failed"};
    public static final String[] ALPHABET = {"account_id", "article", "attempts", "administrator", "hash_error", "tabbed", "accounts_retrieval", "attrib", "auth_failed", "thread_interrupted"};
    public static final String[] METRIC = {"account_id", "article", "attempts", "handling", "all_tools", "accounts_retrieval", "administrator", "attrib", "auth_failed"};
    /**
     * Ninety-one columns: three plain ones, then one prefixed run per embedded part of the entity,
     * of 2, 1, 4, 11, 24, 14, 7, 3, 18 and 4 columns, in the order bindContainers fills them.
     */
    public static final String[] CONTAINERS = {"account_id", "accounts_retrieval", "administrator", "unopenedcompletes", "unopenedserif", "appointmentsparcels", "toolparcels", "toolbarcode", "toolclassmates", "toolunable", "statisticsparcels", "statisticsasync", "statisticsautomatically", "statisticsconnectors", "statisticsconsumed", "statisticsicons", "statisticsinternal_server_error", "statisticsmime_type", "statisticsoptimize", "statisticstrim_memory_complete", "statisticsappId", "acctparcels", "acctunable", "acctambient", "acctabundance", "acctconnect_error", "acctexecution", "acctholding", "acctincrement_font", "acctindividual", "acctineligible", "acctinfinity", "acctmasked", "acctsite", "accttoken", "acctdiploma", "acctphilosophy", "acctplanetarium", "acctreading", "acctrussian", "acctjapanese", "acctprogress_reports", "acctsolar_system", "accttechnical_college", "acctdiscussions", "companyparcels", "companyaccessing", "companyaffinity", "companyapplicable", "companyauthenticate", "companycancel", "companycards", "companyclosing", "companyextract", "companyinvisible", "companyjob", "companyopened_state", "companypipeline", "companysuitable", "childrenparcels", "childrenenroll", "childrenindeterminate", "childrenitalic", "childrenlinearize", "childrentrim_memory_moderate", "childrenselections", "helpparcels", "helpcompressed", "helpenablement", "terminalparcels", "terminalphoto_id", "terminalreachability", "terminaladaptive", "terminalbatch_number", "terminalcreation_id", "terminaldecoded", "terminaldecryption", "terminalencoder", "terminalicon", "terminalignore_result", "terminalinferred", "terminalname", "terminalresolved", "terminalsoftware", "terminalstability", "terminalaccreditation", "terminalmanual", "preclinicalparcels", "preclinicalacademy", "preclinicaleducated", "preclinicalmotor_skills"};

    /**
     * Used for every text column of the bind methods, so a null field always ends up as NULL.
     */
    static void bindText(SupportSQLiteStatement s, int index, String value) {
        if (value == null) {
            s.bindNull(index);
        } else {
            s.bindString(index, value);
        }
    }

    /**
     * With index 1 it fills placeholders 1 to 13 and returns 14, the next free slot, where any
     * later binding can start.
     */
    public static int bindAncestor(SupportSQLiteStatement s, entry.AncestorEntry e, int index) {
        s.bindLong(index + 0, e.accountId);
        s.bindLong(index + 1, e.acquire);
        // applied, at index + 2, is the column the ancestor deletes in level.SharedStatement
        // compare against.
        s.bindLong(index + 2, e.applied);
        s.bindDouble(index + 3, e.arrangement);
        s.bindDouble(index + 4, e.decoder);
        bindText(s, index + 5, e.focused);
        // These five boxed numbers are the nullable ones: each binds NULL when absent, while the
        // unboxed fields before them always carry a value.
        if (e.hideStatusBar == null) s.bindNull(index + 6); else s.bindDouble(index + 6, e.hideStatusBar);
        if (e.maskedAdobeId == null) s.bindNull(index + 7); else s.bindDouble(index + 7, e.maskedAdobeId);
        if (e.member == null) s.bindNull(index + 8); else s.bindDouble(index + 8, e.member);
        if (e.monitor == null) s.bindNull(index + 9); else s.bindDouble(index + 9, e.monitor);
        if (e.path == null) s.bindNull(index + 10); else s.bindDouble(index + 10, e.path);
        // A true flag is stored as 1, which the "attrib = 1" delete in level.SharedStatement
        // matches.
        s.bindLong(index + 11, e.attrib ? 1 : 0);
        bindText(s, index + 12, e.administrator);
        return index + 13;
    }

    /**
     * Fifteen slots, returning index + 15; createdAt, rating, both flags and updatedAt always
     * carry a value, while the ten text slots may be NULL.
     */
    public static int bindCampaign(SupportSQLiteStatement s, cache.CacheRecord e, int index) {
        s.bindLong(index + 0, e.createdAt);
        bindText(s, index + 1, e.name);
        bindText(s, index + 2, e.description);
        bindText(s, index + 3, e.thumbnailUrl);
        bindText(s, index + 4, e.iconUrl);
        bindText(s, index + 5, e.sourceUrl);
        bindText(s, index + 6, e.category);
        bindText(s, index + 7, e.language);
        s.bindLong(index + 8, e.rating);
        bindText(s, index + 9, e.tag);
        s.bindLong(index + 10, e.isFavorite ? 1 : 0);
        s.bindLong(index + 11, e.isHidden ? 1 : 0);
        s.bindLong(index + 12, e.updatedAt);
        bindText(s, index + 13, e.locale);
        bindText(s, index + 14, e.notes);
        return index + 15;
    }

    public static int bindTeam(SupportSQLiteStatement s, entity.CachedItem e, int index) {
        s.bindLong(index + 0, e.accountId);
        s.bindLong(index + 1, e.deadlock);
        // battery is joined with commas into one text: a list of "a" and "b" stores "a,b", an
        // empty list an empty text, and only a null battery gives NULL.
        bindText(s, index + 2, e.battery == null ? null : TextUtils.join(",", e.battery));
        s.bindLong(index + 3, e.confirm);
        s.bindLong(index + 4, e.accountsRetrieval);
        bindText(s, index + 5, e.administrator);
        return index + 6;
    }

    public static int bindAuthExpired(SupportSQLiteStatement s, app.prefetch.AuthExpiredEntry e, int index) {
        s.bindLong(index + 0, e.accountId);
        s.bindLong(index + 1, e.starts);
        bindText(s, index + 2, e.article);
        s.bindLong(index + 3, e.attempts);
        s.bindLong(index + 4, e.accountsRetrieval);
        bindText(s, index + 5, e.administrator);
        s.bindLong(index + 6, e.attrib ? 1 : 0);
        // authFailed is stored through its value field, so it must be non-null; unlike the text
        // slots it has no NULL path.
        s.bindLong(index + 7, e.authFailed.value);
        return index + 8;
    }

    /**
     * Ten slots, returning index + 10; as in bindAuthExpired, authFailed is stored by its value
     * and must be non-null, while the five text slots may be NULL.
     */
    public static int bindAlphabet(SupportSQLiteStatement s, entity.AlphabetEntity e, int index) {
        s.bindLong(index + 0, e.accountId);
        bindText(s, index + 1, e.article);
        s.bindLong(index + 2, e.attempts);
        bindText(s, index + 3, e.administrator);
        bindText(s, index + 4, e.hashError);
        bindText(s, index + 5, e.tabbed);
        s.bindLong(index + 6, e.accountsRetrieval);
        s.bindLong(index + 7, e.attrib ? 1 : 0);
        s.bindLong(index + 8, e.authFailed.value);
        bindText(s, index + 9, e.threadInterrupted);
        return index + 10;
    }

    /**
     * Nine slots, returning index + 9; payload is stored through its value field and must be
     * non-null, and the four text slots may be NULL.
     */
    public static int bindMetric(SupportSQLiteStatement s, storage.entry.CacheEntry e, int index) {
        s.bindLong(index + 0, e.createdAt);
        bindText(s, index + 1, e.url);
        s.bindLong(index + 2, e.size);
        bindText(s, index + 3, e.filePath);
        bindText(s, index + 4, e.etag);
        s.bindLong(index + 5, e.lastAccess);
        bindText(s, index + 6, e.contentType);
        s.bindLong(index + 7, e.compressed ? 1 : 0);
        s.bindLong(index + 8, e.payload.value);
        return index + 9;
    }

    /**
     * The three plain fields take the first slots; each embedded part then owns a fixed run, and a
     * null part binds NULL to its whole run so the runs after it keep their positions. Index 1
     * fills 1 to 91 and returns 92.
     */
    public static int bindContainers(SupportSQLiteStatement s, app.model.Volume e, int index) {
        s.bindLong(index + 0, e.accountId);
        s.bindLong(index + 1, e.accountsRetrieval);
        bindText(s, index + 2, e.administrator);
        if (e.extras == null) {
            for (int i = 0; i < 2; i++) {
                s.bindNull(index + 3 + i);
            }
        } else {
            bindText(s, index + 3, e.extras.completes);
            bindText(s, index + 4, e.extras.serif);
        }
        if (e.holder == null) {
            for (int i = 0; i < 1; i++) {
                s.bindNull(index + 5 + i);
            }
        } else {
            s.bindLong(index + 5, e.holder.enabled ? 1 : 0);
        }
        if (e.channel == null) {
            for (int i = 0; i < 4; i++) {
                s.bindNull(index + 6 + i);
            }
        } else {
            s.bindLong(index + 6, e.channel.enabled ? 1 : 0);
            s.bindLong(index + 7, e.channel.level);
            bindText(s, index + 8, e.channel.tag);
            s.bindLong(index + 9, e.channel.timeoutMillis);
        }
        // With index 1 a null config fills placeholders 11 to 21 with NULL, the same eleven its
        // fields use otherwise.
        if (e.config == null) {
            for (int i = 0; i < 11; i++) {
                s.bindNull(index + 10 + i);
            }
        } else {
            s.bindLong(index + 10, e.config.enabled ? 1 : 0);
            s.bindLong(index + 11, e.config.fetchTimeout);
            s.bindLong(index + 12, e.config.minFetchInterval);
            s.bindLong(index + 13, e.config.retryDelay);
            s.bindLong(index + 14, e.config.maxRetries);
            s.bindLong(index + 15, e.config.cacheSize);
            s.bindLong(index + 16, e.config.sessionLimit);
            s.bindLong(index + 17, e.config.expiry);
            s.bindLong(index + 18, e.config.priority);
            bindText(s, index + 19, e.config.keys);
            bindText(s, index + 20, e.config.tag);
        }
        // The largest run, 24 slots from index + 21 to index + 44; infinity and masked are its
        // only nullable numbers, the rest always bind a value.
        if (e.listener == null) {
            for (int i = 0; i < 24; i++) {
                s.bindNull(index + 21 + i);
            }
        } else {
            s.bindLong(index + 21, e.listener.enabled ? 1 : 0);
            s.bindLong(index + 22, e.listener.timeoutMillis);
            s.bindLong(index + 23, e.listener.alsoUseLocationManager ? 1 : 0);
            s.bindLong(index + 24, e.listener.intervalMillis);
            s.bindLong(index + 25, e.listener.connectError);
            s.bindLong(index + 26, e.listener.execution);
            s.bindDouble(index + 27, e.listener.holding);
            s.bindLong(index + 28, e.listener.incrementFont);
            s.bindLong(index + 29, e.listener.individual);
            s.bindLong(index + 30, e.listener.ineligible);
            if (e.listener.infinity == null) s.bindNull(index + 31); else s.bindLong(index + 31, e.listener.infinity);
            if (e.listener.masked == null) s.bindNull(index + 32); else s.bindLong(index + 32, e.listener.masked);
            s.bindLong(index + 33, e.listener.site);
            s.bindDouble(index + 34, e.listener.token);
            s.bindLong(index + 35, e.listener.diploma);
            s.bindDouble(index + 36, e.listener.philosophy);
            s.bindLong(index + 37, e.listener.planetarium);
            s.bindLong(index + 38, e.listener.reading);
            s.bindLong(index + 39, e.listener.russian ? 1 : 0);
            s.bindLong(index + 40, e.listener.japanese);
            s.bindLong(index + 41, e.listener.progressReports);
            s.bindLong(index + 42, e.listener.solarSystem);
            s.bindLong(index + 43, e.listener.technicalCollege);
            s.bindLong(index + 44, e.listener.discussions ? 1 : 0);
        }
        if (e.scheduler == null) {
            for (int i = 0; i < 14; i++) {
                s.bindNull(index + 45 + i);
            }
        } else {
            // Of scheduler's fourteen slots only pipeline is text and may be NULL; job binds as a
            // double, the rest as longs.
            s.bindLong(index + 45, e.scheduler.enabled ? 1 : 0);
            s.bindLong(index + 46, e.scheduler.accessing ? 1 : 0);
            s.bindLong(index + 47, e.scheduler.affinity);
            s.bindLong(index + 48, e.scheduler.applicable ? 1 : 0);
            s.bindLong(index + 49, e.scheduler.authenticate);
            s.bindLong(index + 50, e.scheduler.cancel);
            s.bindLong(index + 51, e.scheduler.cards);
            s.bindLong(index + 52, e.scheduler.closing);
            s.bindLong(index + 53, e.scheduler.extract);
            s.bindLong(index + 54, e.scheduler.invisible);
            s.bindDouble(index + 55, e.scheduler.job);
            s.bindLong(index + 56, e.scheduler.openedState);
            bindText(s, index + 57, e.scheduler.pipeline);
            s.bindLong(index + 58, e.scheduler.suitable);
        }
        if (e.resolver == null) {
            for (int i = 0; i < 7; i++) {
                s.bindNull(index + 59 + i);
            }
        } else {
            s.bindLong(index + 59, e.resolver.enabled ? 1 : 0);
            s.bindLong(index + 60, e.resolver.enroll);
            s.bindLong(index + 61, e.resolver.indeterminate ? 1 : 0);
            s.bindLong(index + 62, e.resolver.italic);
            s.bindLong(index + 63, e.resolver.linearize);
            s.bindLong(index + 64, e.resolver.trimMemoryModerate ? 1 : 0);
            s.bindLong(index + 65, e.resolver.selections ? 1 : 0);
        }
        if (e.store == null) {
            for (int i = 0; i < 3; i++) {
                s.bindNull(index + 66 + i);
            }
        } else {
            s.bindLong(index + 66, e.store.enabled ? 1 : 0);
            s.bindLong(index + 67, e.store.compressed);
            s.bindLong(index + 68, e.store.enablement);
        }
        if (e.options == null) {
            for (int i = 0; i < 18; i++) {
                s.bindNull(index + 69 + i);
            }
        } else {
            s.bindLong(index + 69, e.options.enabled ? 1 : 0);
            s.bindLong(index + 70, e.options.photoId);
            s.bindLong(index + 71, e.options.reachability ? 1 : 0);
            s.bindLong(index + 72, e.options.adaptive);
            s.bindLong(index + 73, e.options.batchNumber);
            s.bindLong(index + 74, e.options.creationId);
            s.bindLong(index + 75, e.options.decoded);
            s.bindLong(index + 76, e.options.decryption);
            s.bindLong(index + 77, e.options.encoder);
            s.bindLong(index + 78, e.options.icon);
            s.bindLong(index + 79, e.options.ignoreResult);
            s.bindLong(index + 80, e.options.inferred);
            s.bindLong(index + 81, e.options.name);
            s.bindLong(index + 82, e.options.resolved);
            s.bindLong(index + 83, e.options.software);
            s.bindLong(index + 84, e.options.stability);
            s.bindLong(index + 85, e.options.accreditation);
            bindText(s, index + 86, e.options.manual);
        }
        if (e.source == null) {
            for (int i = 0; i < 4; i++) {
                s.bindNull(index + 87 + i);
            }
        } else {
            s.bindLong(index + 87, e.source.enabled ? 1 : 0);
            bindText(s, index + 88, e.source.academy);
            bindText(s, index + 89, e.source.educated);
            bindText(s, index + 90, e.source.motorSkills);
        }
        // 91 is the three plain slots plus the ten runs, matching the length of CONTAINERS.
        return index + 91;
    }

    /**
     * "INSERT OR IGNORE|REPLACE INTO `table` (...) VALUES (nullif(?, 0),?,...)"; a zero account_id
     * lets SQLite pick the next one.
     */
    public static String insert(String conflict, String table, String[] columns) {
        // insert("REPLACE", "team", TEAM) gives "INSERT OR REPLACE INTO `team`
        // (`account_id`,`deadlock`,`battery`,`confirm`,`accounts_retrieval`,`administrator`)
        // VALUES (nullif(?, 0),?,?,?,?,?)", six placeholders that bindTeam(s, e, 1) fills.
        StringBuilder sb = new StringBuilder("INSERT OR ").append(conflict).append(" INTO `").append(table).append("` (");
        for (int i = 0; i < columns.length; i++) {
            sb.append(i == 0 ? "`" : ",`").append(columns[i]).append('`');
        }
        // The first placeholder is always wrapped, so columns must be non-empty and start with
        // account_id, as every array here does; it is also the slot each bind method fills first.
        sb.append(") VALUES (nullif(?, 0)");
        // Starts at 1 because the first placeholder is already written, giving exactly one
        // placeholder per column.
        for (int i = 1; i < columns.length; i++) {
            sb.append(",?");
        }
        return sb.append(')').toString();
    }

    /**
     * "UPDATE OR ABORT `table` SET `c1` = ?,... WHERE `account_id` = ?".
     */
    public static String update(String table, String[] columns) {
        // Gives one placeholder per column plus the id at the end; with TEAM that is seven, and
        // bindTeam(s, e, 1) returns 7, the index where the WHERE account_id is bound.
        StringBuilder sb = new StringBuilder("UPDATE OR ABORT `").append(table).append("` SET ");
        for (int i = 0; i < columns.length; i++) {
            sb.append(i == 0 ? "`" : ",`").append(columns[i]).append("` = ?");
        }
        // account_id is also in the SET list, so slot 1 and the last slot both carry an id;
        // binding different values moves the row to a new id.
        return sb.append(" WHERE `account_id` = ?").toString();
    }
}
