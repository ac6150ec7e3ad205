/*
 * Concrete Room database that tells the runtime how to open its SQLite file and which fifteen
 * tables to watch for changes, and declares that no type converters or migrations apply.
 * createOpenHelper wraps an OpenDelegate bound to this instance in a RoomOpenHelper callback and
 * lets the configured factory build the helper. The ancestor-table DAO is created on first request
 * and then reused, guarded by double-checked locking on this instance, and termDao simply forwards
 * to that accessor.
 */
package com.dorrolix.sv.db;

import db.metric.MetricDaoImpl;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.FloorDao;

import persistence.TableInvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.DatabaseConfiguration;

import app.db.statements.TeamDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.store.AncestorDao;

import schema.OpenDelegate;

import app.db.statement.OrganizationDao;

import app.campaign.db.CampaignDaoImpl;

import app.db.AuthExpiredDao;
import app.db.DatasetDaoImpl;

import pagedb.PageDao_Impl;

import symbol.dao.SymbolDao_Impl;

import app.db.alphabet.AlphabetDaoImpl;

import postdb.PostDaoImpl;

import app.db.description.DescriptionDao_Impl;

import app.db.ContainerDao;

import app.lecture.db.LectureDaoImpl;

import androidx.room.migration.Migration;

import account.AccountDao;
import app.db.AlertDao;
import cache.CacheDao;
import circle.CircleDao;
import history.HistoryDao;
import logs.LogDao;
import queue.QueueDao;
import session.SessionDao;
import settings.MemberDao;
import settings.SettingsDao;
import stats.StatsDao;
import sync.SyncDao;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TermDb_Impl extends TermDb {
    // Assigned exactly once, in the static initializer below.
    public static final int VERSION;

    // Cache for getAncestorDao: null until the first call, then the single shared instance. It is
    // volatile so a thread that reads it as non-null without the lock also sees a fully
    // constructed DAO.
    public volatile AncestorDao _ancestorDao;

    // Per-DAO cache slots, volatile like _ancestorDao, so a non-null value read without locking is
    // safely published.
    public volatile CampaignDaoImpl _campaignDao;

    public volatile PageDao_Impl _pageDao;

    public volatile DatasetDaoImpl _datasetDao;

    public volatile OrganizationDao _organizationDao;

    public volatile MetricDaoImpl _metricDao;

    public volatile SymbolDao_Impl _symbolDao;

    public volatile FloorDao _floorDao;

    public volatile AlphabetDaoImpl _alphabetDao;

    public volatile PostDaoImpl _postDao;

    public volatile DescriptionDao_Impl _descriptionDao;

    public volatile AuthExpiredDao _authExpiredDao;

    public volatile ContainerDao _containerDao;

    public volatile LectureDaoImpl _lectureDao;

    public volatile TeamDaoImpl _teamDao;

    // The stores TaskDispatcher's flush and DAO lookup build lazily, one per table.
    public volatile AccountDao accountDao;

    public volatile CacheDao cacheDao;

    public volatile CircleDao circleDao;

    public volatile HistoryDao historyDao;

    public volatile LogDao logDao;

    public volatile QueueDao queueDao;

    public volatile SessionDao sessionDao;

    public volatile MemberDao memberDao;

    public volatile SettingsDao settingsDao;

    public volatile StatsDao statsDao;

    public volatile SyncDao syncDao;

    public volatile AlertDao alertDao;

    static {
        VERSION = 0;
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The RoomOpenHelper becomes the SQLite open callback and forwards create and open events
        // to an OpenDelegate for this database; the two fixed strings are passed to it unchanged.
        // The factory from the configuration then builds the helper with the configured context
        // and database name.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new OpenDelegate(this),
                "a7b15df2daef7f68abed981d43361cd4", "197b1b065a4d1738e567c0d6ab5c5ba9");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public final TableInvalidationTracker createTableInvalidationTracker() {
        // No shadow tables or views are declared, so both maps stay empty. The tracker gets
        // fifteen table names, in the same order as the DAO types registered in
        // getTypeConverterMap.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new TableInvalidationTracker(this, _shadowTablesMap, _viewTables, "ancestor", "campaign", "pages", "dataset", "organizations", "metric", "symbol", "floor", "alphabet", "posts", "description", "auth_expired", "containers", "lecture", "team");
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getTypeConverterMap() {
        // Each of the fifteen DAO classes maps to an empty list, so none is declared as needing a
        // type converter.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(AncestorDao.class, Collections.emptyList());
        _typeConvertersMap.put(CampaignDaoImpl.class, Collections.emptyList());
        _typeConvertersMap.put(PageDao_Impl.class, Collections.emptyList());
        _typeConvertersMap.put(DatasetDaoImpl.class, Collections.emptyList());
        _typeConvertersMap.put(OrganizationDao.class, Collections.emptyList());
        _typeConvertersMap.put(MetricDaoImpl.class, Collections.emptyList());
        _typeConvertersMap.put(SymbolDao_Impl.class, Collections.emptyList());
        _typeConvertersMap.put(FloorDao.class, Collections.emptyList());
        _typeConvertersMap.put(AlphabetDaoImpl.class, Collections.emptyList());
        _typeConvertersMap.put(PostDaoImpl.class, Collections.emptyList());
        _typeConvertersMap.put(DescriptionDao_Impl.class, Collections.emptyList());
        _typeConvertersMap.put(AuthExpiredDao.class, Collections.emptyList());
        _typeConvertersMap.put(ContainerDao.class, Collections.emptyList());
        _typeConvertersMap.put(LectureDaoImpl.class, Collections.emptyList());
        _typeConvertersMap.put(TeamDaoImpl.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final Set getMigrationSpecs() {
        // No auto-migration specs are supplied; the raw HashSet matches the overridden raw
        // signature.
        final HashSet _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final List getMigrationList() {
        // Arrays.asList over a zero-length array yields an empty fixed-size list, and calling add
        // on it throws UnsupportedOperationException.
        final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
        return _autoMigrations;
    }

    @Override
    public final AncestorDao getAncestorDao() {
        // Fast path: once the field is set, the DAO is returned without taking the lock.
        if (_ancestorDao != null) {
            return _ancestorDao;
        } else {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an AncestorDao. The lock is this instance, not TermDb.LOCK.
            synchronized(this) {
                if(_ancestorDao == null) {
                    _ancestorDao = new AncestorDao(this);
                }
                return _ancestorDao;
            }
        }
    }

    /**
     * The term store: the ancestor table's DAO.
     */
    public final AncestorDao termDao() {
        return getAncestorDao();
    }
}
