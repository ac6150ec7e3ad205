/*
 * One class plays many small roles: kind selects the role and target holds the object that role
 * works on, and each method casts target to the type it needs. Roles shown include a protobuf
 * field writer over a CodedOutputStream (kind 11), a header formatter (13), search clear listeners
 * (14 to 17), a retry filter over ConfigOptions (22) and DAO accessors over a TermDb_Impl. The DAO
 * getters create each DAO lazily under the database's lock and share it through the database's
 * fields, and flushAll and getDao build on those getters. Calling a method meant for another role
 * fails with ClassCastException, so a caller must pair every method with the kind and target it
 * was built for.
 */
package app.core;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Schema;
import com.dorrolix.sv.db.TermDb;
import com.dorrolix.sv.db.TermDb_Impl;
import com.t11.skyview.view.custom.SearchClearableAutoCompleteTextView;
import com.t11.skyview.view.search.SearchActivity;
import com.t11.skyview.view.settings.LocationManualSelectionCityFragmentActivity;
import com.t11.skyview.view.settings.LocationManualSelectionCountryFragmentActivity;

import account.AccountDao;
import alerts.AlertKey;
import archive.HistoryKey;
import binding.DaoHolder;
import binding.ModelBinding;
import cache.CacheDao;
import caching.CacheKey;
import circle.CircleDao;
import circles.CircleKey;
import collections.ListUtils;
import app.config.ConnectivityHolder;
import app.config.ContextQuery;
import constants.ConstantsHolder;
import app.db.ContainerDao;
import dao.BaseDao;
import app.db.AlertDao;
import detection.AltType;
import detection.BaseType;
import detection.CoreType;
import detection.DetectionType;
import detection.ExtType;
import app.dispatch.DispatchLambda;
import app.dispatch.StatementBuilder;
import events.Event;
import cache.RecordFactory;
import features.FeatureToggles;
import app.flow.SubtextSupplier;
import belrilor.ResultListener;
import app.belrilor.TruthHelper;
import history.HistoryDao;
import hooks.Hook;
import http.Headers;
import app.init.ConfigOptions;
import app.init.ScopeHolder;
import items.ItemKey;
import jobs.ConfigJob;
import keys.DataKey;
import legacy.LegacyKey;
import search.OnClearListener;
import app.location.ConstraintFlags;
import app.location.ErrorClassifier;
import app.location.LocationDatabaseProvider;
import app.location.ZoneLookup;
import logging.ReflectionLogger;
import logs.LogDao;
import app.model.DefaultVolume;
import app.model.Volume;
import payload.ReportPayload;
import app.pipeline.SyncComponents;
import preferences.SettingsKey;
import prefetch.PrefetchFlag;
import prefetch.PrefetchRequest;
import prefetch.PrefetchSource;
import prefetch.SnapshotData;
import app.config.LocationProviders;
import queue.QueueDao;
import recordDelegate.RecordDelegate;
import reflect.ReflectionHelper;
import registry.Registry;
import report.ReportConfig;
import report.ReportWriter;
import resource.ResourceLoader;
import app.runtime.ErrorFilter;
import app.runtime.ErrorReporter;
import app.swipe.ScaleConfig;
import scan.ScanProvider;
import session.SessionDao;
import settings.MemberDao;
import settings.SettingsDao;
import rx.core.ValueSink;
import stats.HistoryRecordKey;
import stats.LogKey;
import stats.StatsDao;
import sync.SyncDao;
import app.db.statements.TeamDaoImpl;
import app.telephony.TelephonyHolder;
import terms.ConfigKey;
import kotlin.text.StringsKt;
import tracking.QueueKey;
import tracking.SessionKey;
import tracking.SyncKey;
import app.util.CoreUtils;

import java.io.BufferedWriter;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class TaskDispatcher implements EntityDeletionOrUpdateAdapter, Hook, ValueSink, ResultListener, OnClearListener, ErrorFilter, LocationDatabaseProvider {

    /**
     * Role selector; toString and onClear switch on it, while most other methods simply assume
     * target has the matching type.
     */
    public int kind;
    /**
     * Object the role acts on, for example a CodedOutputStream, a String array of headers, a
     * ScaleConfig or a TermDb_Impl.
     */
    public final Object target;

    /**
     * Generic constructor; the caller must pass a target whose type fits the methods it will call
     * for that kind.
     */
    public TaskDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 24 holds the SyncComponents built here from fresh telephony and connectivity holders.
     * When launchConfigJob is true, it also starts a ConfigJob in the location scope and hands
     * this dispatcher to the job.
     */
    public TaskDispatcher(Context context, ScanProvider scanProvider, ModelBinding modelBinding, ContextQuery contextQuery, boolean launchConfigJob, FeatureToggles featureToggles) {
        this.kind = 24;
        TelephonyHolder telephonyHolder = new TelephonyHolder(context);
        ConnectivityHolder connectivityHolder = new ConnectivityHolder(context);
        SyncComponents syncComponents = new SyncComponents(context, scanProvider, modelBinding, telephonyHolder, connectivityHolder, contextQuery, featureToggles);
        this.target = syncComponents;
        // The scope is fetched before the flag is checked, so it is looked up even when no job is
        // launched.
        ScopeHolder scopeHolder = LocationProviders.getLocationSource();
        if (!launchConfigJob) {
            return;
        }
        ScopeHolder.launchIn(scopeHolder, null, new ConfigJob(this, null), 3);
    }

    /**
     * Kind 21 keeps the snapshot, then picks the first of four detection types whose level equals
     * the volume channel's level and installs a matching error filter and a new ModelBinding as
     * ErrorReporter's static filter and handler. For example, when the level matches CoreType, the
     * filter is a kind 22 dispatcher over the channel options, so its isRetryable reads their tag.
     * If no level matches, NoSuchElementException is thrown and the ErrorReporter statics are left
     * as they were.
     */
    public TaskDispatcher(Volume volume, SnapshotData snapshotData) {
        this.kind = 21;
        this.target = snapshotData;
        ErrorReporter errorReporter = ErrorReporter.INSTANCE;
        ConfigOptions configOptions = volume.channel;
        DetectionType[] detectionTypes = {BaseType.INSTANCE, AltType.INSTANCE, ExtType.INSTANCE, CoreType.INSTANCE};
        List types = CoreUtils.listOf(detectionTypes);
        Iterator it = types.iterator();
        while (it.hasNext()) {
            DetectionType detectionType = (DetectionType) it.next();
            // Only the first match counts, because the branch returns after installing the filter.
            if (detectionType.getLevel() == configOptions.level) {
                ErrorFilter errorFilter;
                if (CoreUtils.equalsSafe(detectionType, detectionTypes[0])) {
                    errorFilter = new TruthHelper(22);
                } else {
                    if (CoreUtils.equalsSafe(detectionType, detectionTypes[1])) {
                        errorFilter = new TruthHelper(23);
                    } else {
                        if (CoreUtils.equalsSafe(detectionType, detectionTypes[2])) {
                            errorFilter = new TruthHelper(20);
                        } else if (CoreUtils.equalsSafe(detectionType, detectionTypes[3])) {
                            errorFilter = new TaskDispatcher(22, configOptions);
                        } else {
                            // Reached only if the matched type is equal to none of the four array
                            // entries.
                            throw new kotlin.NoWhenBranchMatchedException();
                        }
                    }
                }
                ResourceLoader resourceLoader = volume.source;
                DispatchLambda dispatchLambda = new DispatchLambda(3, this);
                ModelBinding modelBinding = new ModelBinding();
                modelBinding.loader = resourceLoader;
                modelBinding.dispatch = dispatchLambda;
                modelBinding.continuation = CoreUtils.lazy(SubtextSupplier.INSTANCE);
                // Both statics are replaced on every construction, so the most recently built kind
                // 21 dispatcher decides error filtering for the whole process.
                ErrorReporter.filter = errorFilter;
                ErrorReporter.handler = modelBinding;
                return;
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    /**
     * The count is ignored; the result is the same as the single-argument headers constructor.
     */
    public TaskDispatcher(Headers headers, int count) {
        this(headers);
    }

    /**
     * Kind 13 copies the header list into an array of alternating names and values, which is the
     * layout toString reads.
     */
    public TaskDispatcher(Headers headers) {
        this.kind = 13;
        List namesAndValues = headers.namesAndValues;
        String[] array = (String[]) namesAndValues.toArray(new String[namesAndValues.size()]);
        this.target = array;
    }

    /**
     * Kind 11 wraps the stream and registers itself as the stream's wrapper, so writeGroup can
     * hand this writer to a schema for nested fields.
     */
    public TaskDispatcher(CodedOutputStream codedOutputStream) {
        this.kind = 11;
        Charset charset = Internal.UTF_8;
        // A null stream is rejected with a NullPointerException whose message is "output", before
        // any field is assigned.
        if (codedOutputStream == null) {
            throw new NullPointerException("output");
        }
        this.target = codedOutputStream;
        codedOutputStream.wrapper = this;
    }

    /**
     * Uses the id as the kind and picks the target from it: 18 shares ConstantsHolder.INSTANCE, 26
     * gets a new ErrorClassifier and 28 a TruthHelper(26). Every other id gets a fresh
     * ScaleConfig, so the ScaleConfig setters work only for dispatchers built here with an id
     * other than those three.
     */
    public TaskDispatcher(int configId) {
        this.kind = configId;
        switch (configId) {
            case 18:
                this.target = ConstantsHolder.INSTANCE;
                break;
            case 26:
                this.target = new ErrorClassifier();
                break;
            case 28:
                this.target = new TruthHelper(26);
                break;
            default:
                this.target = new ScaleConfig();
                break;
        }
    }

    /**
     * The clear listener of a search box. Kind 14, the box's own default, empties the box; 15, 16
     * and 17 close the search of the body search, the city picker and the country picker.
     */
    @Override
    public final void onClear() {
        switch (this.kind) {
            case 15:
                ((SearchActivity) this.target).toggleSearchBox(true);
                return;
            case 16:
                ((LocationManualSelectionCityFragmentActivity) this.target).setSearchClosed(true);
                return;
            case 17:
                ((LocationManualSelectionCountryFragmentActivity) this.target).setSearchClosed(true);
                return;
            // Kind 14 and any other kind outside 15 to 17 end here, so their target must be the
            // text view itself.
            default:
                ((SearchClearableAutoCompleteTextView) this.target).setText("");
        }
    }

    /**
     * Like the other single-line name getters, this reads a static field of ConstantsHolder
     * directly and ignores target.
     */
    public final String getCategoryName() {
        return ConstantsHolder.categoryName;
    }

    public final String getTypeName() {
        return ConstantsHolder.typeName;
    }

    /**
     * Returns the database's shared team DAO and creates it on first use. The first null check
     * skips the lock once the DAO exists; the second check, inside the lock on the database, makes
     * two racing threads end up with a single instance. The other DAO getters repeat this pattern
     * with their own fields.
     */
    public final TeamDaoImpl getPrimaryDao() {
        TermDb_Impl termDb = (TermDb_Impl) this.target;
        TeamDaoImpl teamDao;
        if (termDb._teamDao != null) {
            teamDao = termDb._teamDao;
        } else {
            synchronized (termDb) {
                if (termDb._teamDao == null) {
                    termDb._teamDao = new TeamDaoImpl(termDb);
                }
                teamDao = termDb._teamDao;
            }
        }
        return teamDao;
    }

    /**
     * Joins host, user and category names with the session separator appended last, all read from
     * ConstantsHolder.
     */
    public final String buildSummary() {
        String hostName = getHostName();
        String userName = getUserName();
        String categoryName = getCategoryName();
        return hostName + userName + categoryName + ConstantsHolder.sessionSeparator;
    }

    public final String getSecondaryName() {
        return ConstantsHolder.secondaryName;
    }

    /**
     * Each call wraps the database's term DAO in a new DaoHolder.
     */
    public final DaoHolder createTermStore() {
        return new DaoHolder(((TermDb_Impl) this.target).termDao());
    }

    /**
     * Kind must be a ScaleConfig kind; the boxed value, including null, is stored as is, and the
     * setters below follow the same rule for their own fields.
     */
    public final void setVisible(Boolean flag) {
        ((ScaleConfig) this.target).visible = flag;
    }

    public final void setClickable(Boolean flag) {
        ((ScaleConfig) this.target).clickable = flag;
    }

    public final void setEnabled(Boolean flag) {
        ((ScaleConfig) this.target).enabled = flag;
    }

    public final void setWidthBase(Integer value) {
        ((ScaleConfig) this.target).widthBase = value;
    }

    public final void setHeightBase(Integer value) {
        ((ScaleConfig) this.target).heightBase = value;
    }

    public final void setWidthFactor(Float value) {
        ((ScaleConfig) this.target).widthFactor = value;
    }

    public final void setHeightFactor(Float value) {
        ((ScaleConfig) this.target).heightFactor = value;
    }

    public final void setMaxWidth(Integer value) {
        ((ScaleConfig) this.target).maxWidth = value;
    }

    public final void setMinWidth(Integer value) {
        ((ScaleConfig) this.target).minWidth = value;
    }

    public final void setMaxHeight(Integer value) {
        ((ScaleConfig) this.target).maxHeight = value;
    }

    public final void setMinHeight(Integer value) {
        ((ScaleConfig) this.target).minHeight = value;
    }

    /**
     * The DAO is shared through the database, but each call returns a new RecordDelegate around
     * it.
     */
    public final RecordDelegate getContainerDao() {
        TermDb_Impl termDb = (TermDb_Impl) this.target;
        ContainerDao containerDao;
        if (termDb._containerDao != null) {
            containerDao = termDb._containerDao;
        } else {
            synchronized (termDb) {
                if (termDb._containerDao == null) {
                    termDb._containerDao = new ContainerDao(termDb);
                }
                containerDao = termDb._containerDao;
            }
        }
        return new RecordDelegate(containerDao);
    }

    public final String getSuffixName() {
        return ConstantsHolder.suffixName;
    }

    /**
     * The protobuf writers from here on need kind 11; each forwards the field number and value to
     * the wrapped CodedOutputStream.
     */
    public final void writeBool(int fieldNumber, boolean value) throws IOException {
        ((CodedOutputStream) this.target).writeBool(fieldNumber, value);
    }

    public final void writeBytes(int fieldNumber, ByteString value) throws IOException {
        ((CodedOutputStream) this.target).writeBytes(fieldNumber, value);
    }

    /**
     * Writes the exact IEEE 754 bit pattern as a fixed64 field, so NaN payloads and negative zero
     * survive the round trip.
     */
    public final void writeDouble(int fieldNumber, double value) throws IOException {
        CodedOutputStream codedOutputStream = (CodedOutputStream) this.target;
        codedOutputStream.writeFixed64(fieldNumber, Double.doubleToRawLongBits(value));
    }

    public final void writeFixed32(int fieldNumber, int value) throws IOException {
        ((CodedOutputStream) this.target).writeFixed32(fieldNumber, value);
    }

    /**
     * Makes the same call as writeFixed32.
     */
    public final void writeFixed32Raw(int fieldNumber, int value) throws IOException {
        ((CodedOutputStream) this.target).writeFixed32(fieldNumber, value);
    }

    public final void writeFixed64(int fieldNumber, long value) throws IOException {
        ((CodedOutputStream) this.target).writeFixed64(fieldNumber, value);
    }

    /**
     * Stores the float's raw bits as a fixed32 field, as writeDouble does for doubles.
     */
    public final void writeFloat(int fieldNumber, float value) throws IOException {
        CodedOutputStream codedOutputStream = (CodedOutputStream) this.target;
        codedOutputStream.writeFixed32(fieldNumber, Float.floatToRawIntBits(value));
    }

    /**
     * Frames a group field around the message that the schema writes.
     */
    public final void writeGroup(int fieldNumber, Schema schema, Object value) throws IOException {
        CodedOutputStream codedOutputStream = (CodedOutputStream) this.target;
        MessageLite message = (MessageLite) value;
        // wire types 3 and 4 open and close the group
        codedOutputStream.writeTag(fieldNumber, 3);
        // The schema writes the nested fields through the wrapper that the kind 11 constructor
        // assigned, between the start and end tags.
        schema.writeTo(message, codedOutputStream.wrapper);
        codedOutputStream.writeTag(fieldNumber, 4);
    }

    /**
     * Only valid when target is a TruthHelper, which the int constructor creates for id 28.
     */
    @Override
    public final ZoneLookup getZoneLookup() {
        return (TruthHelper) this.target;
    }

    /**
     * Kind 22 decides retry by the comma-separated tag in ConfigOptions. A null tag, or one with
     * no non-blank parts, allows retry; otherwise a failure whose stack trace contains any part,
     * ignoring case, is not retried. Parts are not trimmed: the tag "Timeout, Socket" yields
     * "Timeout" and " Socket", and a trace with "SocketTimeoutException" matches "Timeout" and
     * returns false.
     */
    @Override
    public final boolean isRetryable(Throwable t) {
        List patterns;
        String tag = ((ConfigOptions) this.target).tag;
        if (tag != null) {
            String[] delimiters = {","};
            Iterable parts = StringsKt.split(tag, delimiters, false, 0);
            patterns = new ArrayList();
            for (Object part : parts) {
                // Blank parts are dropped, so "a,,b" or a trailing comma does not produce an empty
                // pattern that every stack trace would contain.
                if (!StringsKt.isBlank((String) part)) {
                    patterns.add(part);
                }
            }
        } else {
            patterns = null;
        }
        if (patterns == null) {
            return true;
        }
        if (patterns.isEmpty()) {
            return true;
        }
        // not retryable when the stack trace mentions one of the configured patterns
        String stackTraceString = CoreUtils.getStackTraceString(t);
        if (!patterns.isEmpty()) {
            for (Object pattern : patterns) {
                if (StringsKt.contains(stackTraceString, (String) pattern, true)) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    public final void writeInt32(int fieldNumber, int value) throws IOException {
        ((CodedOutputStream) this.target).writeInt32(fieldNumber, value);
    }

    /**
     * Uses the uint64 writer; the varint of a long's two's-complement bits is the same for int64
     * and uint64, so a negative value takes ten bytes either way.
     */
    public final void writeInt64(int fieldNumber, long value) throws IOException {
        ((CodedOutputStream) this.target).writeUInt64(fieldNumber, value);
    }

    /**
     * Ignores the cursor argument and copies the target collection into a new list before handing
     * it to ListUtils.copyOf.
     */
    @Override
    public final Object collectList(CursorUtil cursorUtil) {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll((Collection) this.target);
        return ListUtils.copyOf(arrayList);
    }

    /**
     * Subscribes to the hub topic "fiam" with a new kind 7 dispatcher holding the event, and
     * stores the subscription on the registry in place of the previous one.
     */
    @Override
    public final void accept(Event event) {
        Registry registry = (Registry) this.target;
        registry.subscription = registry.hub.subscribe("fiam", new TaskDispatcher(7, event));
    }

    public final void writeMessage(int fieldNumber, Schema schema, Object value) throws IOException {
        ((CodedOutputStream) this.target).writeMessage(fieldNumber, (MessageLite) value, schema);
    }

    /**
     * Reports whether the network has Wi-Fi, cellular and VPN transports, in that order. Returns
     * null when the network or the manager is null, or when the system returns no capabilities for
     * the network.
     */
    public final ConstraintFlags getNetworkInfo(Network network) {
        NetworkCapabilities networkCapabilities;
        ConnectivityManager connectivityManager = (ConnectivityManager) this.target;
        if (network != null && connectivityManager != null && (networkCapabilities = connectivityManager.getNetworkCapabilities(network)) != null) {
            return new ConstraintFlags(
                    CoreUtils.hasTransport(networkCapabilities, NetworkCapabilities.TRANSPORT_WIFI),
                    CoreUtils.hasTransport(networkCapabilities, NetworkCapabilities.TRANSPORT_CELLULAR),
                    CoreUtils.hasTransport(networkCapabilities, NetworkCapabilities.TRANSPORT_VPN)
            );
        }
        return null;
    }

    /**
     * Signed fixed32 uses the same four bytes as unsigned, so this forwards to writeFixed32.
     */
    public final void writeSFixed32(int fieldNumber, int value) throws IOException {
        ((CodedOutputStream) this.target).writeFixed32(fieldNumber, value);
    }

    public final String getProviderName() {
        return ConstantsHolder.providerName;
    }

    public final void writeSFixed64(int fieldNumber, long value) throws IOException {
        ((CodedOutputStream) this.target).writeFixed64(fieldNumber, value);
    }

    public final RecordDelegate getCacheDao() {
        TermDb_Impl termDb = (TermDb_Impl) this.target;
        CacheDao cacheDao;
        if (termDb.cacheDao != null) {
            cacheDao = termDb.cacheDao;
        } else {
            synchronized (termDb) {
                if (termDb.cacheDao == null) {
                    termDb.cacheDao = new CacheDao(termDb);
                }
                cacheDao = termDb.cacheDao;
            }
        }
        return new RecordDelegate(cacheDao);
    }

    /**
     * Zigzag maps signed values to small unsigned ones, so small negative numbers stay short as
     * varints. The arithmetic shift spreads the sign bit: -1 becomes 1, 1 becomes 2 and -2 becomes
     * 3.
     */
    public final void writeSInt32(int fieldNumber, int value) throws IOException {
        // zigzag encoding
        ((CodedOutputStream) this.target).writeUInt32(fieldNumber, (value >> 31) ^ (value << 1));
    }

    /**
     * Returns false when there is no LocationManager instead of failing.
     */
    public final boolean isProviderEnabled(String provider) {
        boolean result = false;
        LocationManager locationManager = (LocationManager) this.target;
        if (locationManager != null) {
            result = locationManager.isProviderEnabled(provider);
        }
        return result;
    }

    /**
     * The same zigzag mapping for 64-bit values, with a shift of 63 to spread the sign bit.
     */
    public final void writeSInt64(int fieldNumber, long value) throws IOException {
        // zigzag encoding
        ((CodedOutputStream) this.target).writeUInt64(fieldNumber, (value >> 63) ^ (value << 1));
    }

    public final RecordDelegate getHistoryDao() {
        TermDb_Impl termDb = (TermDb_Impl) this.target;
        HistoryDao historyDao;
        if (termDb.historyDao != null) {
            historyDao = termDb.historyDao;
        } else {
            synchronized (termDb) {
                if (termDb.historyDao == null) {
                    termDb.historyDao = new HistoryDao(termDb);
                }
                historyDao = termDb.historyDao;
            }
        }
        return new RecordDelegate(historyDao);
    }

    public final void writeUInt32(int fieldNumber, int value) throws IOException {
        ((CodedOutputStream) this.target).writeUInt32(fieldNumber, value);
    }

    public final String getLabelName() {
        return ConstantsHolder.labelName;
    }

    public final void writeUInt64(int fieldNumber, long value) throws IOException {
        ((CodedOutputStream) this.target).writeUInt64(fieldNumber, value);
    }

    public final RecordDelegate getAlertDao() {
        TermDb_Impl termDb = (TermDb_Impl) this.target;
        AlertDao alertDao;
        if (termDb.alertDao != null) {
            alertDao = termDb.alertDao;
        } else {
            synchronized (termDb) {
                if (termDb.alertDao == null) {
                    termDb.alertDao = new AlertDao(termDb);
                }
                alertDao = termDb.alertDao;
            }
        }
        return new RecordDelegate(alertDao);
    }

    public final String getHeaderName() {
        return ConstantsHolder.headerName;
    }

    /**
     * Calls the target's no-argument constructor and wraps each reflective failure in a
     * RuntimeException. An InvocationTargetException contributes its cause, so the exception
     * thrown by the constructor itself is the one reported.
     */
    @Override
    public final Object newReflectedInstance() {
        String description;
        try {
            return ((Constructor) this.target).newInstance();
        } catch (InstantiationException e) {
            description = ReflectionHelper.describe((Constructor) this.target);
            throw new RuntimeException("Failed to invoke constructor '" + description + "' with no args", e);
        } catch (InvocationTargetException e) {
            description = ReflectionHelper.describe((Constructor) this.target);
            throw new RuntimeException("Failed to invoke constructor '" + description + "' with no args", e.getCause());
        } catch (IllegalAccessException e) {
            ReflectionLogger logger = ReflectionHelper.logger;
            throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
        }
    }

    public final RecordDelegate getSyncDao() {
        TermDb_Impl termDb = (TermDb_Impl) this.target;
        SyncDao syncDao;
        if (termDb.syncDao != null) {
            syncDao = termDb.syncDao;
        } else {
            synchronized (termDb) {
                if (termDb.syncDao == null) {
                    termDb.syncDao = new SyncDao(termDb);
                }
                syncDao = termDb.syncDao;
            }
        }
        return new RecordDelegate(syncDao);
    }

    public final String getFooterName() {
        return ConstantsHolder.footerName;
    }

    public final RecordDelegate getLogDao() {
        TermDb_Impl termDb = (TermDb_Impl) this.target;
        LogDao logDao;
        if (termDb.logDao != null) {
            logDao = termDb.logDao;
        } else {
            synchronized (termDb) {
                if (termDb.logDao == null) {
                    termDb.logDao = new LogDao(termDb);
                }
                logDao = termDb.logDao;
            }
        }
        return new RecordDelegate(logDao);
    }

    public final DaoHolder getSettingsDao() {
        TermDb_Impl termDb = (TermDb_Impl) this.target;
        SettingsDao settingsDao;
        if (termDb.settingsDao != null) {
            settingsDao = termDb.settingsDao;
        } else {
            synchronized (termDb) {
                if (termDb.settingsDao == null) {
                    termDb.settingsDao = new SettingsDao(termDb);
                }
                settingsDao = termDb.settingsDao;
            }
        }
        return new DaoHolder(settingsDao);
    }

    /**
     * Maps the key's class to a DAO by testing instanceof in a fixed order, so a key matching
     * several types gets the first branch. PrefetchRequest and RecordFactory both map to the
     * account DAO, and ConfigKey and LegacyKey read auxCache and auxHelper straight from the
     * database. An unknown key type throws NoWhenBranchMatchedException; a DAO that is not a
     * BaseDao is returned as null.
     */
    public final BaseDao getDao(DataKey key) {
        Object dao;
        if (key instanceof PrefetchRequest) {
            dao = getAccountDao();
        } else if (key instanceof PrefetchSource) {
            dao = getStatsDao();
        } else if (key instanceof ItemKey) {
            dao = getPrimaryDao();
        } else if (key instanceof ConfigKey) {
            dao = ((TermDb) this.target).auxCache;
        } else if (key instanceof LegacyKey) {
            dao = ((TermDb) this.target).auxHelper;
        } else if (key instanceof RecordFactory) {
            dao = getAccountDao();
        } else if (key instanceof HistoryKey) {
            dao = createTermStore();
        } else if (key instanceof DefaultVolume) {
            dao = getContainerDao();
        } else if (key instanceof SyncKey) {
            dao = getSyncDao();
        } else if (key instanceof SettingsKey) {
            dao = getSettingsDao();
        } else if (key instanceof PrefetchFlag) {
            // The member and circle DAOs have no getter here, so their lazy creation is written
            // inline with the same locked double check.
            TermDb_Impl termDb = (TermDb_Impl) this.target;
            MemberDao memberDao;
            if (termDb.memberDao != null) {
                memberDao = termDb.memberDao;
            } else {
                synchronized (termDb) {
                    if (termDb.memberDao == null) {
                        termDb.memberDao = new MemberDao(termDb);
                    }
                    memberDao = termDb.memberDao;
                }
            }
            dao = new RecordDelegate(memberDao);
        } else if (key instanceof LogKey) {
            dao = getLogDao();
        } else if (key instanceof HistoryRecordKey) {
            dao = getHistoryDao();
        } else if (key instanceof QueueKey) {
            dao = getQueueDao();
        } else if (key instanceof CacheKey) {
            dao = getCacheDao();
        } else if (key instanceof SessionKey) {
            dao = getSessionDao();
        } else if (key instanceof AlertKey) {
            dao = getAlertDao();
        } else {
            if (!(key instanceof CircleKey)) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            TermDb_Impl termDb = (TermDb_Impl) this.target;
            CircleDao circleDao;
            if (termDb.circleDao != null) {
                circleDao = termDb.circleDao;
            } else {
                synchronized (termDb) {
                    if (termDb.circleDao == null) {
                        termDb.circleDao = new CircleDao(termDb);
                    }
                    circleDao = termDb.circleDao;
                }
            }
            dao = new RecordDelegate(circleDao);
        }
        return dao instanceof BaseDao ? (BaseDao) dao : null;
    }

    public final DaoHolder getStatsDao() {
        TermDb_Impl termDb = (TermDb_Impl) this.target;
        StatsDao statsDao;
        if (termDb.statsDao != null) {
            statsDao = termDb.statsDao;
        } else {
            synchronized (termDb) {
                if (termDb.statsDao == null) {
                    termDb.statsDao = new StatsDao(termDb);
                }
                statsDao = termDb.statsDao;
            }
        }
        return new DaoHolder(statsDao);
    }

    public final String getHostName() {
        return ConstantsHolder.hostName;
    }

    public final RecordDelegate getQueueDao() {
        TermDb_Impl termDb = (TermDb_Impl) this.target;
        QueueDao queueDao;
        if (termDb.queueDao != null) {
            queueDao = termDb.queueDao;
        } else {
            synchronized (termDb) {
                if (termDb.queueDao == null) {
                    termDb.queueDao = new QueueDao(termDb);
                }
                queueDao = termDb.queueDao;
            }
        }
        return new RecordDelegate(queueDao);
    }

    /**
     * Builds a ReportWriter from the options, indent, newline and encoding in the ReportConfig
     * target, writes the payload, finishes it and then flushes the underlying writer.
     */
    public final void writeReport(ReportPayload payload, BufferedWriter writer) throws IOException {
        ReportConfig config = (ReportConfig) this.target;
        ReportWriter reportWriter = new ReportWriter(writer, config.options, config.indent, config.newline, config.encoding);
        reportWriter.write(payload);
        reportWriter.finish();
        reportWriter.out.flush();
    }

    public final DaoHolder getAccountDao() {
        TermDb_Impl termDb = (TermDb_Impl) this.target;
        AccountDao accountDao;
        if (termDb.accountDao != null) {
            accountDao = termDb.accountDao;
        } else {
            synchronized (termDb) {
                if (termDb.accountDao == null) {
                    termDb.accountDao = new AccountDao(termDb);
                }
                accountDao = termDb.accountDao;
            }
        }
        return new DaoHolder(accountDao);
    }

    /**
     * Kind 8 prints the reflected field, and kind 13 prints one "name: value" line per header
     * pair. For the array ["Host", "a", "Accept", "b"], size is 2 and the output is "Host:
     * a\nAccept: b\n". Other kinds fall back to Object's toString.
     */
    @Override
    public final String toString() {
        int i = this.kind;
        switch (i) {
            case 8:
                return ((Field) this.target).toString();
            case 13:
                StringBuilder sb = new StringBuilder();
                int size;
                switch (i) {
                    case 12:
                        size = ((ByteString) this.target).size();
                        break;
                    default:
                        // Halving rounds down, so a trailing name without a value in an odd-length
                        // array is not printed.
                        size = ((String[]) this.target).length / 2;
                        break;
                }
                // names and values alternate in the array
                for (int index = 0; index < size; index++) {
                    int position = index * 2;
                    String name = null;
                    String value = null;
                    if (position >= 0 && position < ((String[]) this.target).length) {
                        name = ((String[]) this.target)[position];
                    }
                    sb.append(name);
                    sb.append(": ");
                    position++;
                    if (position >= 0 && position < ((String[]) this.target).length) {
                        value = ((String[]) this.target)[position];
                    }
                    sb.append(value);
                    sb.append("\n");
                }
                return sb.toString();
        }
        return super.toString();
    }

    public final String getRegionName() {
        return ConstantsHolder.regionName;
    }

    public final String getVersionName() {
        return ConstantsHolder.versionName;
    }

    /**
     * Hands host, secondary, version, secondary again and separator to StatementBuilder, then
     * appends secondary, category and provider names, all read from ConstantsHolder.
     */
    public final String buildFullName() {
        String hostName = getHostName();
        String secondaryName = getSecondaryName();
        String versionName = getVersionName();
        String secondaryName2 = getSecondaryName();
        String separator = ConstantsHolder.separator;

        return StatementBuilder.startBuilder(hostName, secondaryName, versionName, secondaryName2, separator).append(getSecondaryName()).append(getCategoryName()).append(getProviderName()).toString();
    }

    /**
     * Empties every store that getDao can return, as well as the term DAO, creating any DAO not
     * built yet on the way. The deletes run one after another, so an exception stops the remaining
     * ones and leaves the later stores untouched.
     */
    public final void flushAll() {
        createTermStore().dao.deleteAll();
        getAccountDao().dao.deleteAll();
        getSyncDao().delegate.deleteAll();
        getSettingsDao().dao.deleteAll();
        getHistoryDao().delegate.deleteAll();
        TermDb_Impl termDb = (TermDb_Impl) this.target;
        CircleDao circleDao;
        if (termDb.circleDao != null) {
            circleDao = termDb.circleDao;
        } else {
            synchronized (termDb) {
                if (termDb.circleDao == null) {
                    termDb.circleDao = new CircleDao(termDb);
                }
                circleDao = termDb.circleDao;
            }
        }
        // The circle and member DAOs are reached through the database fields because no getter
        // exists for them.
        circleDao.deleteAll();
        getLogDao().delegate.deleteAll();
        getAlertDao().delegate.deleteAll();
        getQueueDao().delegate.deleteAll();
        getSessionDao().delegate.deleteAll();
        getStatsDao().dao.deleteAll();
        TermDb_Impl termDb2 = (TermDb_Impl) this.target;
        MemberDao memberDao;
        if (termDb2.memberDao != null) {
            memberDao = termDb2.memberDao;
        } else {
            synchronized (termDb2) {
                if (termDb2.memberDao == null) {
                    termDb2.memberDao = new MemberDao(termDb2);
                }
                memberDao = termDb2.memberDao;
            }
        }
        memberDao.deleteAll();
        getContainerDao().delegate.deleteAll();
        getCacheDao().delegate.deleteAll();
        getPrimaryDao().deleteAll();
        ((TermDb) this.target).auxCache.deleteAll();
        ((TermDb) this.target).auxHelper.deleteAll();
    }

    public final String getUserName() {
        return ConstantsHolder.userName;
    }

    /**
     * Same lazy, locked creation as the other getters, returned in a new RecordDelegate on each
     * call.
     */
    public final RecordDelegate getSessionDao() {
        TermDb_Impl termDb = (TermDb_Impl) this.target;
        SessionDao sessionDao;
        if (termDb.sessionDao != null) {
            sessionDao = termDb.sessionDao;
        } else {
            synchronized (termDb) {
                if (termDb.sessionDao == null) {
                    termDb.sessionDao = new SessionDao(termDb);
                }
                sessionDao = termDb.sessionDao;
            }
        }
        return new RecordDelegate(sessionDao);
    }
}
