/*
 * Immutable row of the containers table, usable both as a CampaignModel and as a CampaignItem. Its
 * creation time is its accountId, and its factory is the one shared KIND object. So every
 * containers row reports the same kind, and that identity tells these rows apart from other
 * tables' rows.
 */
package app.model;

import account.AccountOptions;
import app.config.RemoteConfigValues;
import app.init.ConfigOptions;
import app.scan.ScanOptions;
import app.scan.ScanSettings;
import campaign.CampaignItem;
import campaign.CampaignModel;
import preclinical.PreclinicalInfo;
import state.MetricState;
import sync.SyncConfig;
import timing.TimingConfig;
import unopened.UnopenedInfo;
import wrapper.BoolFlag;

/**
 * A row of the containers table: the SDK's stored configuration. Each embedded part switches one
 * component on or off (channel: the error reporting, config: remote config, listener: location,
 * scheduler: scans, resolver: candidate scans, store: storage, holder: snapshots) and carries its
 * settings.
 */
public final class Volume extends CampaignModel implements CampaignItem {

    /** Kind marker shared by every containers row. */
    public static final MetricState KIND = new MetricState() {
    };

    /**
     * Doubles as the creation time through getCreatedAt, so two rows with one accountId report the
     * same time.
     */
    public final long accountId;
    public final long accountsRetrieval;
    public final String administrator;
    public final UnopenedInfo extras;
    public final BoolFlag holder;
    public final ConfigOptions channel;
    public final RemoteConfigValues config;
    public final AccountOptions listener;
    public final ScanSettings scheduler;
    public final SyncConfig resolver;
    public final TimingConfig store;
    public final ScanOptions options;
    public final PreclinicalInfo source;

    /**
     * Assigns every argument as given, without checks; any reference part may be null and is
     * stored as it is.
     */
    public Volume(long accountId, long accountsRetrieval, String administrator, UnopenedInfo extras, BoolFlag holder, ConfigOptions channel, RemoteConfigValues config, AccountOptions listener, ScanSettings scheduler, SyncConfig resolver, TimingConfig store, ScanOptions options, PreclinicalInfo source) {
        this.accountId = accountId;
        this.accountsRetrieval = accountsRetrieval;
        this.administrator = administrator;
        this.extras = extras;
        this.holder = holder;
        this.channel = channel;
        this.config = config;
        this.listener = listener;
        this.scheduler = scheduler;
        this.resolver = resolver;
        this.store = store;
        this.options = options;
        this.source = source;
    }

    @Override
    public long getCreatedAt() {
        return accountId;
    }

    /**
     * Returns the same object for every instance, so a reference comparison of factories matches
     * every containers row.
     */
    @Override
    public MetricState getFactory() {
        return KIND;
    }
}
